/*
 * Wraps android.util.Log so every level can be silenced through one static flag; the Class
 * overloads use the class's toString() as the tag.
 */
package allavel.photo.frame.pro.util;

import android.util.Log;

public class Logger {

	/**
	 * Checked on each call; it is private and has no setter here, so logging stays on.
	 */
	private static boolean log = true;

	public static void e(String tag, String msg) {
		if (log) {
			Log.e(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (log) {
			Log.d(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (log) {
			Log.w(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (log) {
			Log.i(tag, msg);
		}
	}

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
