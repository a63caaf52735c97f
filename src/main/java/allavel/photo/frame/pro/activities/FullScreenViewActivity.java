/*
 * Shows one saved image full screen, taking its URI string from the "data" extra, and offers to
 * share it, set it as the wallpaper, or delete it. Nothing is deleted here: the delete button
 * opens a confirmation dialog. deleteImage then returns the image's "position" with the
 * DELETE_IMAGE action as the activity result, and the caller acts on that result. In SAMSUNGSTORE
 * mode all three action buttons are hidden, so the screen only displays the image. The image is
 * loaded through the shared Universal Image Loader instance.
 */
package allavel.photo.frame.pro.activities;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import allavel.photo.frame.lib.R;
import allavel.photo.frame.pro.application.ImageLoaderConfig;
import allavel.photo.frame.pro.dialog.DeleteConfirmDialog;
import allavel.photo.frame.pro.util.Logger;
import allavel.photo.frame.pro.util.MActivity;
import allavel.photo.frame.pro.util.MConfig;

public class FullScreenViewActivity extends MActivity implements View.OnClickListener {
    private static final String TAG = FullScreenViewActivity.class.getSimpleName();
    public static final String TAG_SEL_IMAGE = "selectedImage";
    public static final int EDIT_IMAGE = 1;
    /**
     * Value of the "action" result extra that tells the caller to remove the image at the returned
     * position.
     */
    public static final int DELETE_IMAGE = 2;

    private ImageView fullImageView, ivDeleteImage;
    private LinearLayout llSetWallpaper, llShareImage;
    private String uriImage;
    /**
     * The image's index in the caller's list, or -1 when the starting intent has no "position"
     * extra; deleteImage sends it back unchanged.
     */
    private int positionImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image);

        getData();
        initUI();
        initControl();
    }

    private void getData(){
        uriImage = getIntent().getStringExtra("data");
        positionImage = getIntent().getIntExtra("position", -1);
    }

    private void initUI(){
        fullImageView = (ImageView) findViewById(R.id.imgFullscreen);
        llSetWallpaper = (LinearLayout) findViewById(R.id.llSetWallpaper);
        llShareImage = (LinearLayout) findViewById(R.id.llShareImage);
        ivDeleteImage = (ImageView) findViewById(R.id.iv_delete_image);
    }

    private void initControl(){
        llSetWallpaper.setOnClickListener(this);
        llShareImage.setOnClickListener(this);
        ivDeleteImage.setOnClickListener(this);

        // Hiding the buttons also makes their click handlers unreachable in this mode.
        if (MConfig.appMode == MConfig.AppMode.SAMSUNGSTORE) {
            ivDeleteImage.setVisibility(View.GONE);
            llSetWallpaper.setVisibility(View.GONE);
            llShareImage.setVisibility(View.GONE);
        }


        // Loading runs asynchronously, using the app-wide display options from ImageLoaderConfig.
        ImageLoader.getInstance().displayImage(uriImage, fullImageView, ImageLoaderConfig.getDisplayConfig());
    }

    @SuppressLint("NewApi")
    private void adjustImageAspect(int bWidth, int bHeight) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        if ((bWidth == 0) || (bHeight == 0))
            return;
        int sHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Display display = getWindowManager()
                    .getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            sHeight = size.y;
        } else {
            Display display = getWindowManager()
                    .getDefaultDisplay();
            sHeight = display.getHeight();
        }

        int new_width = (int) Math.floor((double) bWidth * sHeight / bHeight);
        params.width = new_width;
        params.height = sHeight;

        Log.d(TAG, "Fullscreen image new dimensions: w = " + new_width
                + ", h = " + sHeight);

        fullImageView.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == llShareImage.getId()){
            //Share Image
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Below Android M, the raw URI string is parsed and placed straight into
                // EXTRA_STREAM.
                Logger.e(getClass(), "CONCRETE | URL IMAGE = " + uriImage);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(uriImage));
                startActivity(Intent.createChooser(share, "Share Image"));
            } else {
                Logger.e(getClass(), "CONCRETE | URL IMAGE = " + uriImage);
                String filePath = uriImage.replace("file://", "");

                File fileImage = new File(filePath);
                Uri photoURI = FileProvider.getUriForFile(this,
                                getApplicationContext().getPackageName() + ".provider",
                                fileImage);

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, photoURI);
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        } else if (v.getId() == llSetWallpaper.getId()){
            //set wallpaper
            try {
                WallpaperManager wpm = WallpaperManager.getInstance(this);
                InputStream ins = new URL(uriImage).openStream();
                try {
                    wpm.setStream(ins);
                } finally {
                    // Closing in finally releases the stream even when setStream throws.
                    ins.close();
                }
                Toast.makeText(this, "Set Wallpaper Successful", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                // A failed read or wallpaper write is only logged, and the success toast above is
                // skipped.
                e.printStackTrace();
                Logger.d(getClass(), "Set Wallpaper failed");
            }

        } else if (v.getId() == ivDeleteImage.getId()){
            // The image is not deleted at this point; this only opens DeleteConfirmDialog, handing
            // it this activity.
            new DeleteConfirmDialog(this).show();
        }
    }

    /**
     * Delete Image.
     */
    public void deleteImage(){
        // Ends the screen with RESULT_OK, carrying the position and DELETE_IMAGE so the caller can
        // remove the entry; setAnimActivity(false) is called before finish.
        Intent intentDeleteImage = new Intent();
        intentDeleteImage.putExtra("position", positionImage);
        intentDeleteImage.putExtra("action", DELETE_IMAGE);
        setResult(RESULT_OK, intentDeleteImage);
        setAnimActivity(false);
        finish();
    }
}
