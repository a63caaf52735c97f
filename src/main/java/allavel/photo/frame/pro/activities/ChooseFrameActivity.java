/*
 * Shows a grid of frame templates and, when one is tapped while the device is online, opens the
 * frame editor for it, first showing an interstitial ad if one is loaded. The tap stores the
 * chosen frame index in selectedPosition. goToEditActivity reads that index either straight away
 * or later from the ad's closed callback, so it must be set before the ad is shown. The banner ad
 * manager is paused, resumed and destroyed with the activity lifecycle. The grid's column count
 * and width come from NativeConfig.CELL_NUMBER and the screen width.
 */
package allavel.photo.frame.pro.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.frame.lib.FrameHolder;
import com.bramerel.frame.lib.NativeConfig;

import allavel.photo.frame.lib.R;
import allavel.photo.frame.pro.adapter.GridViewFrameAdapter;
import allavel.photo.frame.pro.ads.BannerAdManager;
import allavel.photo.frame.pro.ads.InterstitialFacebookAdManager;
import allavel.photo.frame.pro.dialog.NoInternetConnectionDialog;
import allavel.photo.frame.pro.util.MActivity;
import allavel.photo.frame.pro.util.MConfig;
import allavel.photo.frame.pro.util.Until;
import allavel.photo.frame.pro.util.Utils;

public class ChooseFrameActivity extends MActivity {
    private GridView gridView;
    private GridViewFrameAdapter adapter;
    private Utils utils;
    private ImageView ivAds;
    /**
     * selectedPosition is the index into FrameHolder.ListFrame picked by the last tap, carried
     * across the interstitial ad until goToEditActivity sends it on.
     */
    private int columnWidth, selectedPosition = 0;
    private BannerAdManager mBannerAdManager;
    private InterstitialFacebookAdManager mInterstiatialFB;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_frame);

        initUI();
        initControl();
    }

    private void initUI() {
        gridView = (GridView) findViewById(R.id.grid_view);
        ivAds = (ImageView) findViewById(R.id.iv_ads);
    }

    private void initControl() {
        TextView tvAds = (TextView) findViewById(R.id.tv_ads);

        Until.showRandomIconAds(this, ivAds, tvAds);
        utils = new Utils(this);
        // Must run before the adapter is built, because it computes the columnWidth that the
        // adapter is given.
        InitilizeGridLayout();
        adapter = new GridViewFrameAdapter(this, columnWidth);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // An offline tap only shows a dialog, so no frame is selected and selectedPosition
                // keeps its previous value.
                if (MConfig.getConnectionStatus(ChooseFrameActivity.this)) {
                    loadFacebookAdsBeforeStartActivity(position);
                } else {
                    new NoInternetConnectionDialog(ChooseFrameActivity.this).show();
                }
            }
        });

        mBannerAdManager = new BannerAdManager(this);

        mInterstiatialFB = new InterstitialFacebookAdManager(this,
                getString(R.string.fbads_interstitial_3));
        // Closing the interstitial resumes the navigation that loadFacebookAdsBeforeStartActivity
        // put off while the ad was showing.
        mInterstiatialFB.setOnInterstitialAdsClosedListener(new InterstitialFacebookAdManager.OnInterstitialAdsClosedListener() {
            @Override
            public void onInterstitialAdsClosed() {
                goToEditActivity();
            }
        });
    }

    private void loadFacebookAdsBeforeStartActivity(int position) {
        // the grid lists frames in reverse order
        selectedPosition = (FrameHolder.ListFrame.length - 1) - position;
        // When no ad is ready, the editor opens at once, so the tap still leads somewhere without
        // waiting for an ad.
        if (mInterstiatialFB.isLoaded()) {
            mInterstiatialFB.showInterstitialAds(true);
        } else {
            goToEditActivity();
        }
    }

    private void goToEditActivity() {
        Intent intent = null;
        // CELL_NUMBER is the constant 2, so this picks the double-cell editor; a value of 1 would
        // pick the single-cell one.
        switch (NativeConfig.CELL_NUMBER) {
            case 1:
                intent = new Intent(this, SingleCellFrameEditerActivity.class);
                break;
            case 2:
                intent = new Intent(this, DoubleCellFrameEditerActivity.class);
                break;
        }
        // The editor receives the reversed frame index under the "position" key.
        intent.putExtra("position", selectedPosition);
        startActivity(intent);
    }

    /**
     * Method to calculate the grid dimensions
     */
    private void InitilizeGridLayout() {
        Resources r = getResources();
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                r.getDisplayMetrics());

        //can set a fixed value depending of the screen size
        columnWidth = (int) ((utils.getScreenWidth() - padding * 3) / 2);

        // The column count follows CELL_NUMBER, which is 2, matching the divide-by-two width
        // above.
        gridView.setNumColumns(NativeConfig.CELL_NUMBER);
        gridView.setColumnWidth(columnWidth);
        // NO_STRETCH keeps every column at exactly columnWidth, the same size the adapter was
        // given for its tiles.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setPadding((int) padding, (int) padding,
                (int) padding, (int) padding);
        gridView.setHorizontalSpacing((int) padding);
        gridView.setVerticalSpacing((int) padding);
    }

    @Override
    public void onPause() {
        mBannerAdManager.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBannerAdManager.resume();
    }

    @Override
    public void onDestroy() {
        mBannerAdManager.destroy();

        if (mInterstiatialFB != null) mInterstiatialFB.destroy();
        super.onDestroy();
    }
}
