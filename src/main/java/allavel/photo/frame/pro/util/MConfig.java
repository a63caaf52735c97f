/*
 * Static holder for app-wide settings: URL pieces joined into endpoint addresses, a lazily
 * measured portrait screen size, store mode, and helpers for launching store pages and listing
 * saved images. Most persisted values live in SharedPreferences, each in its own private file
 * named like its key and written with commit(), so the write is done when the setter returns. Some
 * readers also write: isFirstTimeUsingEditer and checkDisplayVoteAppMode change what the next call
 * returns, so call them only once per decision.
 */
package allavel.photo.frame.pro.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import allavel.photo.frame.lib.R;
import allavel.photo.frame.pro.model.ImageInfo;
import allavel.photo.frame.pro.tasks.SaveImageTask;

import org.json.JSONObject;

public class MConfig {

	/**
	 * The base arrays are private and only reachable through getCommonApiUrl and
	 * getPhotoFrameApiUrl; the public arrays are endpoint names passed to those two methods.
	 */
	private static char[] urlRoot = { 'h', 't', 't', 'p', ':', '/', '/', 'a', 'p', 'i', '.', 'e', 'x', 'a', 'm', 'p', 'l', 'e', '/', 'c', 'o', 'm', 'm', 'o', 'n', '/' };

	private static char[] urlPhotoFrame = { 'h', 't', 't', 'p', ':', '/', '/', 'a', 'p', 'i', '.', 'e', 'x', 'a', 'm', 'p', 'l', 'e', '/', 'p', 'h', 'o', 't', 'o', '_', 'f', 'r', 'a', 'm', 'e', '/' };

	/**
	 * Appended after every endpoint name, so callers only append query parameters.
	 */
	private static char[] urlExtension = { '.', 'p', 'h', 'p', '?' };

	public static char[] urlChapterChecker = { 'a', 'p', 'i', '_', 'C', 'h', 'a', 'p', 't', 'e', 'r', 'U', 'p', 'd', 'a', 't', 'e' };

	public static char[] urlPageOfChapter = { 'a', 'p', 'i', '_', 'g', 'e', 't', 'P', 'a', 'g', 'e', 'O', 'f', 'C', 'h', 'a', 'p', 't', 'e', 'r' };

	public static char[] urlUpdate = { 'a', 'p', 'i', '_', 'U', 'p', 'd', 'a', 't', 'e' };

	public static char[] urlUpdateNewestChapter = { 'a', 'p', 'i', '_', 'U', 'p', 'd', 'a', 't', 'e', 'N', 'o', 't', 'i', 'f', 'i', 'c', 'a', 't', 'i', 'o', 'n' };

	public static char[] urlComicList = { 'a', 'p', 'i', 'C', 'o', 'm', 'i', 'c', 'L', 'i', 's', 't' };

	public static char[] urlAdsSamsungStore = { 'a', 'p', 'i', 'A', 'p', 'p', 'B', 'r', 'o', 'a', 'd', 'c', 'a', 's', 't', 'S', 'a', 'm', 's', 'u', 'n', 'g' };

	public static char[] urlAdsRatio = { 'a', 'p', 'i', 'A', 'd', 's', 'R', 'a', 't', 'i', 'o' };

	public static char[] urlReportBugs = { 'a', 'p', 'i', 'R', 'e', 'p', 'o', 'r', 't', 'B', 'u', 'g', 's' };

// 	Xử lý điều tiết quảng cáo.
	public static char[] urlAdsAdmobID = { 'a', 'p', 'i', 'A', 'd', 'm', 'o', 'b', 'I', 'D' };
	
	public static char[] urlAdsOrder = { 'a', 'p', 'i', 'A', 'd', 's', 'O', 'r', 'd', 'e', 'r' };
	
	public static char[] urlAdsAvailable = { 'a', 'p', 'i', 'A', 'd', 's', 'A', 'v', 'a', 'i', 'l', 'a', 'b', 'l', 'e' };
	
	public static char[] urlAdsExit = { 'a', 'p', 'i', 'A', 'd', 's', 'E', 'x', 'i', 't' };
	
	public static char[] urlVideoCreator = { 'a', 'p', 'i', 'V', 'i', 'd', 'e', 'o', 'C', 'r', 'e', 'a', 't', 'o', 'r' };
	
	/**
	 * APP MODE
	 */
	public static AppMode appMode = AppMode.PLAYSTORE;
	
	public static boolean AdsMode = true;
	
	/**
	 * Mobile Core
	 */
	public final static boolean MOBILECORE = true;
	
	public final static boolean ADMOB = true;
	
	public final static boolean STARTAPP = true;
	
	public static final String LOG_TAG               = "photo-launcher";
	
	public static FrameLayout.LayoutParams lpFrameLayout = null;
	public static AbsListView.LayoutParams lpAbsListView = null;    
    public static FrameLayout.LayoutParams lpTitleLeft = null;
    public static FrameLayout.LayoutParams lpTitleRight = null;
	public static FrameLayout.LayoutParams lpTitle = null;
	public static LinearLayout.LayoutParams lpCoverFlow = null;
	public static LinearLayout.LayoutParams lpButton = null;
	public static LinearLayout.LayoutParams lpTitleRead = null;
	public static FrameLayout.LayoutParams lpTop = null;
	public static FrameLayout.LayoutParams lpBottom = null;
		
    public static int dimenImage;
    public static int dimenImageLoader;
    
    public static int width = 0;
    public static int height = 0;
    
    /**
     * 1024 + 566 = 1590, so the value is "?imgmax=1590".
     */
    public static String imgMax = "?imgmax="+(1024 + 566);
    
    public static boolean hasExternalStorage = false;
	
	/**
	 * Always stores the smaller side as width, so the values do not depend on orientation; a
	 * 1920x1080 landscape display gives width 1080 and height 1920.
	 */
	public static void setDimension(WindowManager wm) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        
        width = displaymetrics.widthPixels;
        height = displaymetrics.heightPixels;
        
        if (width > height) {
        	int temp = width;
        	width = height;
        	height = temp;
        }
	}
	
	/**
	 * Measured lazily on the first call and then cached for the process; both fields are set
	 * together, so either getter fills both.
	 */
	public static int getWidthScreen(Activity activity) {
		if (width == 0) {
			setDimension(activity.getWindowManager());
		}
		return width;
	}
	
	public static int getHeightScreen(Activity activity) {
		if (height == 0) {
			setDimension(activity.getWindowManager());
		}
		return height;
	}
	
    /**
     * Unlike setDimension this neither swaps nor caches, so the result follows the current
     * orientation.
     */
    public static int getDimensionWidth(WindowManager wm) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }
    
    /**
     * Concatenates root, endpoint name and extension; passing urlUpdate gives an address ending in
     * "api_Update.php?".
     */
    public static String getCommonApiUrl(char[] api) {
    	return String.valueOf(urlRoot) + String.valueOf(api) + String.valueOf(urlExtension);
    }
    
    public static String getPhotoFrameApiUrl(char[] api) {
    	return String.valueOf(urlPhotoFrame) + String.valueOf(api) + String.valueOf(urlExtension);
    }
    
	/**
	 * Check the connection status of the device
	 * 
	 * @return true if connected otherwise false
	 */	
	public static boolean getConnectionStatus(Context... mContext)	{
		
		// Only the first Context is used; any further arguments are ignored.
		if (mContext.length == 0) return true;
		
		ConnectivityManager cm = (ConnectivityManager) mContext[0].getSystemService(Context.CONNECTIVITY_SERVICE);		
		// A null active network counts as offline; a non-null one counts as online whatever its
		// state.
		NetworkInfo ni = cm.getActiveNetworkInfo();
			
		if (ni == null)	{
			Logger.d(mContext[0].getClass(), "Network NOT available");
			return false;
		} else {
			Logger.d(mContext[0].getClass(), "Network available");
			return true;
		}
	}

    /**
     * Lấy về toàn bộ 
     * kq thông tin file hình lưu trong thư viện.
     *   
     */
	public static List<ImageInfo> getImageGallery() {

    	List<ImageInfo> listImages = new ArrayList<ImageInfo>();
    	
    	// Reads the same ORIGINAL folder that SaveImageTask writes to, using the same extension
    	// filter as getFirstImage.
    	File galleryPath = Until.getExternalStorage(SaveImageTask.SaveMode.ORIGINAL);
    	
    	if (galleryPath != null) {
    		
            File[] files = galleryPath.listFiles(new FileExtensionFilter());
            
            // Only the first two names decide the output order; with zero or one file the flag
            // stays true.
            boolean isAscOrderDate = true;
            
            if (files != null && files.length > 1) {
                // If listFiles gives [a, b, c], a sorts before b, so each file is inserted at
                // index 0 and the list becomes [c, b, a]; if it gives [c, b, a], files are
                // appended as they come, so both cases end with the later name first.
                if (files[0].getName().compareTo(files[1].getName()) < 0) {
                	isAscOrderDate = true; // The files maybe sort by name asc or modify date dsc or size asc
                } else {
                	isAscOrderDate = false; // the files maybe sort by name dsc or modify date asc or size dsc
                }
            }
            
            if ((files != null) && (files.length > 0)) {
                
                for (int i = 0; i < files.length; i++) {
                	
                	ImageInfo cieImage = new ImageInfo();
                	cieImage.caption = files[i].getName();
                	cieImage.filePath = "file://" + files[i].getAbsolutePath();
                	
                	if (isAscOrderDate) {
                		listImages.add(0,cieImage);
                	} else {
                		listImages.add(cieImage);
                	}
                }
            }
        }
    	
    	return listImages;
    }
	
	public static ImageInfo getFirstImage() {
		
		 ImageInfo imageInfo = null;
		 
    	File galleryPath = Until.getExternalStorage(SaveImageTask.SaveMode.ORIGINAL);
    	
    	if (galleryPath != null) {
    		
            File[] files = galleryPath.listFiles(new FileExtensionFilter());

			if ((files != null) && (files.length > 0)) {

                // Takes the last entry of listFiles as returned, without sorting, so which image
                // this is depends on the order listFiles gives.
                int i = files.length - 1;
                
            	imageInfo = new ImageInfo();
            	imageInfo.caption = files[i].getName();
            	imageInfo.filePath = "file://" + files[i].getAbsolutePath();

			}
        }
    	
    	return imageInfo;
	}
	
	public static void setHighResolutionMode(Context context, boolean isResolution) {
		// Each flag uses a preferences file and key of the same name; the reader
		// isHighResolutionMode defaults to false when nothing was stored.
		SharedPreferences shared = context.getSharedPreferences("RESOLUTION", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		editor.putBoolean("RESOLUTION", isResolution);
		editor.commit();
	}
	
	public static boolean isCameraActived(Context context) {
		SharedPreferences shared = context.getSharedPreferences("CAMERA_ACTIVE", context.MODE_PRIVATE);
		return shared.getBoolean("CAMERA_ACTIVE", false);
	}
	
	public static void setCameraActived(Context context, boolean isCameraActive) {
		SharedPreferences shared = context.getSharedPreferences("CAMERA_ACTIVE", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		editor.putBoolean("CAMERA_ACTIVE", isCameraActive);
		editor.commit();
	}
	
	public static boolean isHighResolutionMode(Context context) {	
		SharedPreferences shared = context.getSharedPreferences("RESOLUTION", context.MODE_PRIVATE);
		return shared.getBoolean("RESOLUTION", false);
	}

	/**
	 * Returns true only on the first call for this install: the stored flag starts true and is
	 * cleared before returning.
	 */
	public static boolean isFirstTimeUsingEditer(Context context) {	
		SharedPreferences shared = context.getSharedPreferences("EDITER", context.MODE_PRIVATE);
		boolean isFirstTimeUsing = shared.getBoolean("EDITER", true);
		if (isFirstTimeUsing) {
			SharedPreferences.Editor editor = shared.edit();
			editor.putBoolean("EDITER", false);
			editor.commit();
		}
		return isFirstTimeUsing;
	}
	
	public static JSONObject getAdsRespondeOffline(Context context) {

		JSONObject jsonRespond = null;
		
		try {
			SharedPreferences shared = context.getSharedPreferences("RESPONDE", context.MODE_PRIVATE);
			// A string that is not valid JSON throws in the constructor below; the catch turns
			// that into a null result, the same as when nothing is stored.
			String strRespond = shared.getString("RESPONDE", null);
			if (strRespond != null) {
				Logger.d(MConfig.class, "setAdsRespondeOffline : " + strRespond);
				jsonRespond = new JSONObject(strRespond);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonRespond;
	}
	
	public static void setAdsRespondeOffline(Context context, JSONObject jsonRespond) {
		Logger.d(MConfig.class, "setAdsRespondeOffline : " + jsonRespond);
		SharedPreferences shared = context.getSharedPreferences("RESPONDE", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		editor.putString("RESPONDE", jsonRespond.toString());
		editor.commit();
	}
	
	public static void setVoteAppDone(Context context) {
		SharedPreferences shared = context.getSharedPreferences("VOTEAPP", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		// -1 is the marker checkDisplayVoteAppMode treats as "never prompt again".
		editor.putInt("VOTEAPP", -1);
		editor.commit();
	}

	public static boolean checkDisplayVoteAppMode(Context context) {
		
		boolean result = false;
		SharedPreferences shared = context.getSharedPreferences("VOTEAPP", context.MODE_PRIVATE);
		// The counter starts at 1 and is advanced on each call, so calls 1 and 2 return false,
		// call 3 returns true, and then every third call (6, 9, ...) returns true.
		int count = shared.getInt("VOTEAPP", 1);
		
		// -1 means the vote has already been done
		if (count != -1) {
			
			if (count % 3 == 0) {
				result = true;
			}
			
			count += 1;
			SharedPreferences.Editor editor = shared.edit();
			editor.putInt("VOTEAPP", count);
			editor.commit();
		}
		
		return result;
	}
	
	public static void voteApp(Activity activity, String packageApp) {
		
		// PLAYSTORE opens the store URL with ACTION_VIEW; SAMSUNGSTORE sets the data on an intent
		// with no action and adds NEW_TASK and CLEAR_TOP; APPSTOREVN falls to default and does
		// nothing.
		switch (appMode) {
		
			case PLAYSTORE: {
				
				Uri marketUriGooglePlay = Uri.parse(activity.getString(R.string.market_url_root) + packageApp);
				Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUriGooglePlay);
				try {
					activity.startActivity(marketIntent);
				} catch (ActivityNotFoundException e) {
					// No installed app handles the store link.
					e.printStackTrace();
				}
			} break;
			
			case SAMSUNGSTORE: {
				
				Uri marketUriSamsung = Uri.parse(activity.getString(R.string.market_url_root_samsung) + packageApp);

				Intent intent = new Intent();
				intent.setData(marketUriSamsung);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			} break;
			
			default:
				break;
		} 	
	}
	
	/**
	 *  ------ Xử lý add các app cùng nhà phát triển vào bộ nhớ.---------
	 * @param context
	 */
	public static void getOlalaPackageFirstTime(Context context) {
		
		SharedPreferences shared = context.getSharedPreferences("LISTAPP", context.MODE_PRIVATE);
		
		// The flag is cleared and committed before the scan, so the scan runs at most once per
		// install even if it later throws.
		boolean isFirstTime = shared.getBoolean("firstime", true);
		
		SharedPreferences.Editor editor = shared.edit();
		
		if (isFirstTime) {
			
			editor.putBoolean("firstime", false);
			editor.commit();
			
			final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

			// Get all Apps in the Android Device
			final List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(mainIntent, 0);
			
			List<String> listOlalaApps = new ArrayList<String>();
			
			// Log the package names of the Apps
			for (int i = 0; i < pkgAppsList.size(); i++) {
				
				ResolveInfo resolveInfo = pkgAppsList.get(i);
				String packageName = resolveInfo.activityInfo.packageName;
				Log.d("PACKAGE", "Package " + i + " = " + packageName);
				
				// Only packages whose name starts with the fixed prefix are kept.
				if (resolveInfo.activityInfo.packageName.startsWith("pomcoong")) {
					listOlalaApps.add(packageName);
				}
			}
			
			addOlalaPackageStorage(context, listOlalaApps);
		}
	}
	
	public static void addOlalaPackageStorage(Context context, List<String> listOlalaApps) {
		
		if (listOlalaApps != null) {
			
			SharedPreferences shared = context.getSharedPreferences("LISTAPP", context.MODE_PRIVATE);

			// New names are appended to whatever is already stored, with no duplicate check:
			// stored "a" plus ["b", "c"] becomes "a:b:c".
			String listStoredApp = shared.getString("package", null);
			
			for (int i = 0; i < listOlalaApps.size(); i++) {
				
				if (listStoredApp == null) {
					listStoredApp = listOlalaApps.get(i);
				} else {
					listStoredApp += (":" + listOlalaApps.get(i));
				}
			}
			
			SharedPreferences.Editor editor = shared.edit();
			// With nothing stored and an empty list, listStoredApp stays null, and putString with
			// null removes the key.
			editor.putString("package", listStoredApp);
			editor.commit();
			
			Logger.e("ALLAVEL", "ADD | listStoredApp = " + listStoredApp);
		}
	}
	
	public static void removeOlalaPackageStorage(Context context, String packageAppRemoved) {
		
		if (packageAppRemoved != null) {
			
			SharedPreferences shared = context.getSharedPreferences("LISTAPP", context.MODE_PRIVATE);

			String listStoredApp = shared.getString("package", null);
			
			if (listStoredApp != null) {
				
				// A leading ":" is added so the first entry matches ":"+name like the others;
				// every ":"-prefixed match of the whole name is removed, none that is only a
				// prefix of a longer name.
				listStoredApp = ":" + listStoredApp;
				// Removing "b" from "a:b:c": the string becomes ":a:b:c", then ":a:c", and the
				// leading ":" is then dropped to give "a:c"; the lookahead keeps "b" from matching
				// inside "bc".
				listStoredApp = listStoredApp.replaceAll(":" + Pattern.quote(packageAppRemoved) + "(?=:|$)", "");
				
				// Removing the only stored name leaves "", which is stored as an empty string
				// instead of removing the key.
				if (!listStoredApp.equals("")) {
					listStoredApp = listStoredApp.substring(1, listStoredApp.length());
				}
				
				SharedPreferences.Editor editor = shared.edit();
				editor.putString("package", listStoredApp);
				editor.commit();
			}

			Logger.e("ALLAVEL", "REMOVE | listStoredApp = " + listStoredApp);
		}
	}
	
	public static String[] getOlalaPackageStorage(Context context) {
		
		String[] listOlalaApps = {};
		
		SharedPreferences shared = context.getSharedPreferences("LISTAPP", context.MODE_PRIVATE);

		String listStoredApp = shared.getString("package", null);
		
		if (listStoredApp != null) {
			
			// An empty stored string splits into one empty element, while a missing key gives an
			// empty array.
			listOlalaApps = listStoredApp.split(":");
		}
		
		return listOlalaApps;
	}
	
	public static String getAdMobID(Context context) {
		
		String strAdmobID = null;
		
		try {
			
			SharedPreferences shared = context.getSharedPreferences("ADMOB_ID", context.MODE_PRIVATE);
			strAdmobID = shared.getString("ADMOB_ID", null);
			
			// Without a stored value, or if reading fails, the ID falls back to a string resource
			// chosen by appMode: one for PLAYSTORE, another for every other mode.
			if (strAdmobID == null) {
				strAdmobID = context.getString(appMode == AppMode.PLAYSTORE ? R.string.admob_fullscreen_google_play : R.string.admob_fullscreen_other_store);
			} else {
				Logger.d(MConfig.class, "admobID : " + strAdmobID);
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
			
			strAdmobID = context.getString(appMode == AppMode.PLAYSTORE ? R.string.admob_fullscreen_google_play : R.string.admob_fullscreen_other_store);
		}
		
		return strAdmobID;
	}
	
	public static void setAdMobID(Context context, String admobID) {
		
		Logger.d(MConfig.class, "admobID : " + admobID);
		
		SharedPreferences shared = context.getSharedPreferences("ADMOB_ID", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		editor.putString("ADMOB_ID", admobID);
		editor.commit();
	}
	
	public static int getAdsOrder(Context context) {
		
		SharedPreferences shared = context.getSharedPreferences("ADS_ORDER", context.MODE_PRIVATE);
		
		// 2 is returned until setAdsOrder stores a value.
		int DEFAULT_ADS_ORDER = 2;
		
		return shared.getInt("ADS_ORDER", DEFAULT_ADS_ORDER);
	}
	
	public static void setAdsOrder(Context context, int adsOrder) {
		
		SharedPreferences shared = context.getSharedPreferences("ADS_ORDER", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		editor.putInt("ADS_ORDER", adsOrder);
		editor.commit();
	}
	
	public static String getVideoCreatorJSON(Context context) {
		
		SharedPreferences shared = context.getSharedPreferences("VIDEO_CREATOR_DATA", context.MODE_PRIVATE);
		
		// Returned until setVideoCreatorJSON stores a value; it holds the same keys a stored
		// response is expected to have.
		String DEFAULT_VIDEO_CREATOR = "{\"success\":1,\"ads_icon\":\"http:\\/\\/api.example\\/logo_apps\\/pomcoongvideo.beautiful.photo.video.maker.png\",\"ads_package\":\"pomcoongvideo.beautiful.photo.video.maker\"}";
				
		return shared.getString("VIDEO_CREATOR_DATA", DEFAULT_VIDEO_CREATOR);
	}
	
	public static void setVideoCreatorJSON(Context context, String jsonResult) {
		
		SharedPreferences shared = context.getSharedPreferences("VIDEO_CREATOR_DATA", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		editor.putString("VIDEO_CREATOR_DATA", jsonResult);
		// Uses apply(), unlike the other setters, so the write finishes in the background after
		// this returns; reads in this process still see the new value at once.
		editor.apply();
	}
	
	/**
	 * Only PLAYSTORE and SAMSUNGSTORE have cases in voteApp; getAdMobID only tells PLAYSTORE apart
	 * from the others.
	 */
	public enum AppMode {
		
		PLAYSTORE,
		
		APPSTOREVN,
		
		SAMSUNGSTORE;
	}
}
