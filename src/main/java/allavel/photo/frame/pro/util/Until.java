/*
 * Helpers for the photo frame screens: measuring the first frame resource, dropping one image from
 * the image loader caches, creating the save folder, writing a bitmap as JPEG, asking the media
 * scanner to index a file, sizing a picked image to the screen, resolving a content Uri to a file
 * path, and showing a random ad icon. Frame size lives in two static fields shared by the frame
 * getters. The ad icon draws its list from MParser.parseListAdsModel and picks again on each tap.
 */
package allavel.photo.frame.pro.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.bramerel.frame.lib.FrameHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import allavel.photo.frame.pro.application.ImageLoaderConfig;
import allavel.photo.frame.pro.model.ImageInfo;
import allavel.photo.frame.pro.model.PomCoongAppModel;
import allavel.photo.frame.pro.tasks.SaveImageTask;

public class Until {
	/**
	 * Fallback frame size in pixels. It is kept whenever the frame resource reports no bounds.
	 */
	static private int widthFrame = 320, heightFrame = 443;

	public static void setWidthHeightFrame(Context context) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the bounds are decoded into outWidth and outHeight, so learning the frame size
		// allocates no bitmap.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(),
				FrameHolder.ListFrame[0], options);
		// A zero dimension means the decode failed, so the previous values are kept, starting with
		// 320 by 443.
		if (options.outWidth != 0 && options.outHeight != 0) {
			widthFrame = options.outWidth;
			heightFrame = options.outHeight;
		}

	}

	public static int getWidthFrame(Context context) {
		// widthFrame starts at 320 and is only ever assigned nonzero values, so this branch runs
		// on every call and the bounds are decoded each time.
		if (widthFrame != 0) {
			setWidthHeightFrame(context);
		}

		return widthFrame;
	}

	public static int getHeightFrame(Context context) {
		if (heightFrame != 0) {
			setWidthHeightFrame(context);
		}
		return heightFrame;
	}

	public static void removeCache(String imageUri) {
		// The disk copy is deleted first, then the memory entries for the same Uri, so the next
		// display reloads from the source.
		File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
		if (file.exists())
			file.delete();
		MemoryCacheUtils.removeFromCache(imageUri, ImageLoader.getInstance().getMemoryCache());
	}

	/**
	 * The storage state checks only log. The folder is chosen and created whatever they report.
	 */
	public static File getExternalStorage(SaveImageTask.SaveMode mode) {
		if (isExternalStorageAvailable())
			Logger.e("CONCRETE", "External Storage Available");
		else
			Logger.e("CONCRETE", "External Storage NOT Available");

		if (isExternalStorageReadOnly())
			Logger.e("CONCRETE", "External Storage Read Only");
		else
			Logger.e("CONCRETE", "External Storage Read and Write");

		File filePath = null;

		// ORIGINAL maps to the folder for saved edits and TEMP to the capture folder, both under
		// Photo_Frame_Pro at the storage root.
		switch (mode) {
		case ORIGINAL:
			filePath = new File(new File(
					Environment.getExternalStorageDirectory(),
					"Photo_Frame_Pro"), "Edit Photo Frame Collage");
			break;

		case TEMP:
			filePath = new File(new File(
					Environment.getExternalStorageDirectory(),
					"Photo_Frame_Pro"), "Photo_Frame_Capture");
			break;

		default:
			break;
		}
		if (!filePath.exists()) {
			// Returns null if mkdirs fails, so callers must handle a missing folder. An existing
			// folder is returned as is.
			if (!filePath.mkdirs()) {
				Log.w(Until.class.getSimpleName(),
						"Unable to create external cache directory");
				filePath = null;
			} else {
				Log.w(Until.class.getSimpleName(),
						"Create external cache directory successful");
			}
		} else {
			Log.w(Until.class.getSimpleName(), "Folder is exist already");
		}
		return filePath;
	}

	public static boolean storeBitmap(Bitmap _bitmap, File _file) {
		boolean saved = false;
		if (_bitmap == null) {
			Log.e("CONCRETE", "Bitmap NULL");
		} else {
			try {
				File parentDir = _file.getParentFile();
				// Parent folders are created first because FileOutputStream cannot open a file in
				// a missing directory.
				if (!parentDir.exists()) {
					parentDir.mkdirs();
				}

				FileOutputStream fos = new FileOutputStream(_file);
				try {
					// JPEG at quality 75. saved is compress's own result, so a false return counts
					// as failure even without an exception.
					saved = _bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
					fos.flush();
				} finally {
					fos.close();
				}
				Log.e("CONCRETE", saved ? "Save bitmap SUCCESSFUL" : "Save bitmap FAILED");
			} catch (IOException e) {
				saved = false;
				Log.e("CONCRETE", "Save bitmap FAILED");
				e.printStackTrace();
			}
		}
		return saved;
	}

	private static boolean isExternalStorageReadOnly() {
		String extStorageState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
			return true;
		}
		return false;
	}

	private static boolean isExternalStorageAvailable() {
		String extStorageState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
			return true;
		}
		return false;
	}

	/**
	 * @param context
	 * @param file
	 *            Path of the file to scan
	 */
	public static void refreshGallery(Context context, String file) {
		// Null MIME types let the scanner infer the type from the file. The callback only logs the
		// path and its content Uri.
		MediaScannerConnection.scanFile(context, new String[] { file }, null,
				new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {
						Log.i("ExternalStorage", "Scanned " + path + ":");
						Log.i("ExternalStorage", "-> uri=" + uri);
					}
				});
	}

	public static ImageInfo getImageSize(Activity mActivity, String path) {
		ImageInfo imageInfo = new ImageInfo();
		if (path != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;

			int heightScreen = MConfig.getHeightScreen(mActivity);
			BitmapFactory.decodeFile(path, options);

			if (options.outWidth != 0 && options.outHeight != 0) {
				// Height is two thirds of the screen and the width keeps the aspect ratio. For
				// example, a 1920 px screen gives 1280, and a 3000 by 4000 image then gets a width
				// of 3000 * 1280 / 4000 = 960. An unreadable file leaves the ImageInfo fields
				// unset.
				int heightImageResize = heightScreen * 2 / 3;
				int widthImageResize = (options.outWidth * heightImageResize / options.outHeight);
				imageInfo.width = widthImageResize;
				imageInfo.height = heightImageResize;
			}
		}
		return imageInfo;
	}

	@SuppressWarnings("deprecation")
	public static String getPathOtherWay(Activity mActivity, Uri contentURI) {
		String result;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = mActivity
				.managedQuery(contentURI, proj, null, null, null);
		// Assumes a row has a DATA column. A null cursor or an empty result gives no path.
		if (cursor == null) {
			return null;
		}
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		if (!cursor.moveToFirst()) {
			return null;
		}
		result = cursor.getString(column_index);
		return result;
	}

	public static void showRandomIconAds(final Context context,
			final ImageView imageView, final TextView tvAds) {
		PomCoongAppModel pomCoongAppModel = null;
		Vector<PomCoongAppModel> vtAppAds = new Vector<PomCoongAppModel>();
		// Parsing drops web links, this app and packages from MConfig storage. It also rewrites
		// the data array of the offline JSON to hold only the kept entries.
		MParser.parseListAdsModel(context,
				MConfig.getAdsRespondeOffline(context), vtAppAds);

		// With no candidates, the method returns without touching the views. The pick is uniform,
		// so the priority order from parsing plays no part.
		if (vtAppAds.size() > 0) {
			// Pick one random app from the list
			int randomAdsPosition = new Random().nextInt(vtAppAds.size());
			pomCoongAppModel = vtAppAds.get(randomAdsPosition);
		}

		if (pomCoongAppModel != null) {
			final String packageNamApp = pomCoongAppModel.getComicPackageName();
			ImageLoader.getInstance().displayImage(
					pomCoongAppModel.getComicUri(), imageView,
					ImageLoaderConfig.getDisplayConfig(),
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							// Pulses the icon between 30% and full opacity, 1.5 s each way,
							// repeating in reverse forever. The ad label becomes visible only
							// after an image has loaded.
							AlphaAnimation fadeImageIn = new AlphaAnimation(
									0.3F, 1.0F);
							fadeImageIn.setDuration(1500L);
							fadeImageIn
									.setInterpolator(new DecelerateInterpolator());
							fadeImageIn
									.setRepeatCount(Animation.INFINITE);
							fadeImageIn
									.setRepeatMode(Animation.REVERSE);
							view.startAnimation(fadeImageIn);
							tvAds.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
						}
					});

			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The cast throws unless context is an Activity. After voting, the method runs
					// again to pick a new random ad, which may be the same one, and replaces this
					// listener.
					MConfig.voteApp((Activity) context, packageNamApp);
					showRandomIconAds(context, imageView, tvAds);
				}
			});
		}

	}

}
