package allavel.photo.frame.pro.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log; every call is dropped when the log flag is false.
 */
public class Logger {

	private static boolean log = true;

	public static void e(String string, String string2) {
		if (log) {
			Log.e(string, string2);
		}
	}

	public static void d(String string, String string2) {
		if (log) {
			Log.d(string, string2);
		}
	}

	public static void w(String string, String string2) {
		if (log) {
			Log.w(string, string2);
		}
	}

	public static void i(String string, String string2) {
		if (log) {
			Log.i(string, string2);
		}
	}

	/**
	 * The Class overloads use classObj.toString() as the tag, which includes the "class " prefix
	 * and the full package name.
	 */
	public static void d(Class<?> classObj, String msg) {
		if (log) {
			Log.d(classObj.toString(), msg);
		}
	}

	public static void i(Class<?> classObj, String msg) {
		if (log) {
			Log.i(classObj.toString(), msg);
		}
	}
	
	public static void w(Class<?> classObj, String msg) {
		if (log) {
			Log.w(classObj.toString(), msg);
		}
	}

	public static void e(Class<?> classObj, String msg) {
		if (log) {
			Log.e(classObj.toString(), msg);
		}
	}
}
