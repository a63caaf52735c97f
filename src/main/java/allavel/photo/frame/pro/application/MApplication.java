/*
 * Runs once per process, before any activity: it sets up the global ImageLoader with the shared
 * display options as its defaults and starts UpdateAdmobIDService.
 */
package allavel.photo.frame.pro.application;

import android.app.Application;
import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import allavel.photo.frame.pro.service.UpdateAdmobIDService;

/**
 * Initialises the image loader once and starts the AdMob id update.
 */
public class MApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Must run before any displayImage call, because ImageLoader calls made before init fail.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(ImageLoaderConfig.getDisplayConfig())
                .build());

        // Started on every process start, not only on the first launch.
        startService(new Intent(this, UpdateAdmobIDService.class));
    }
}
