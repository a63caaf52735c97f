/*
 * Holds one DisplayImageOptions and one loading listener as static fields, so every caller gets
 * the same instances. The options cache decoded images in memory and on disk and decode them to
 * RGB_565, which takes two bytes per pixel and has no alpha; a 1000x1000 image needs about 2 MB
 * instead of 4 MB. The listener animates only the views whose R.string.data tag is "ZOOM", so
 * callers opt in by setting that tag before loading.
 */
package allavel.photo.frame.pro.application;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import allavel.photo.frame.lib.R;

/**
 * Display options and the loading listener shared by every screen that loads images.
 */
public class ImageLoaderConfig {

    private static DisplayImageOptions displayConfig = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Views tagged "ZOOM" under R.string.data grow from the middle once their image has loaded.
     */
    private static ImageLoadingListener imageLoadingListener = new SimpleImageLoadingListener() {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // The constant is compared first, so an untagged view with a null tag simply fails the
            // check.
            if (view != null && "ZOOM".equals(view.getTag(R.string.data))) {
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.grow_from_middle));
            }
        }
    };

    public static DisplayImageOptions getDisplayConfig() {
        return displayConfig;
    }

    public static ImageLoadingListener getImageLoadingListener() {
        return imageLoadingListener;
    }
}
