/*
 * Pairs an activity with two helpers: the screen width, taken from MConfig, and a static method
 * that shows an exit-ad dialog. The dialog holds only the cover image; a tap on it closes the
 * dialog and passes the ad's package to MConfig.voteApp.
 */
package allavel.photo.frame.pro.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import allavel.photo.frame.pro.application.ImageLoaderConfig;
import allavel.photo.frame.pro.model.ExitObject;

/**
 * Instances only wrap an activity for getScreenWidth; showPomCoongAds is static and needs no
 * instance.
 */
public class Utils {

	private Activity mActivity;

	public Utils(Activity activity) {
		this.mActivity = activity;
	}

	public int getScreenWidth() {
		return MConfig.getWidthScreen(mActivity);
	}

	/**
	 * Shows the exit ad's cover, already cached by the main screen; a tap opens its package's store
	 * page.
	 */
	public static void showPomCoongAds(final Activity activity, final ExitObject exitObject) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		ImageView ivCover = new ImageView(activity);
		// Keeps the cover's aspect ratio when the view is sized to fit it.
		ivCover.setAdjustViewBounds(true);
		ImageLoader.getInstance().displayImage(exitObject.getAdsCoverUrl(), ivCover,
				ImageLoaderConfig.getDisplayConfig());
		ivCover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed before voteApp so that the dialog does not stay up behind the store
				// page.
				dialog.dismiss();
				MConfig.voteApp(activity, exitObject.getAdsPackage());
			}
		});

		// The image view is the dialog's whole content, with no buttons.
		dialog.setContentView(ivCover);
		dialog.show();
	}
}
