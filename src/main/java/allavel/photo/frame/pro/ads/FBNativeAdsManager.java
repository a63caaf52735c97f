/*
 * Builds a Facebook NativeAd for the given placement id in the constructor, but requests it only
 * when loadAd() is called. On a successful load the listener first notifies the optional loaded
 * delegate, then inflates the ad layout, fills it from the ad and replaces whatever the container
 * held. On an error it logs and notifies the error delegate, and the container keeps its earlier
 * content. hide() and show() only toggle the container's visibility and have no effect on loading.
 * The delegate fields are read when a callback runs, so they can be set at any point before that.
 */
package allavel.photo.frame.pro.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.nostra13.universalimageloader.core.ImageLoader;

import allavel.photo.frame.lib.R;
import allavel.photo.frame.pro.application.ImageLoaderConfig;
import allavel.photo.frame.pro.util.Logger;

/**
 * Loads one Facebook native ad into a given container and passes load and error events to
 * optional delegates; the Facebook twin of AdmobNativeAdsManager.
 */
public class FBNativeAdsManager {

    /**
     * The view the ad is placed in; its earlier children are removed on each successful load.
     */
    private LinearLayout adContainer;
    private Context mContext;

    private NativeAd nativeAd;

    /**
     * Decides whether the body text is shown; it is set only in the constructor.
     */
    private boolean isBiggerSize = false;

    public FBNativeAdsManager(Context mContext, String adsID, LinearLayout adContainer, boolean isBiggerSize) {
        this.mContext = mContext;
        this.adContainer = adContainer;

        this.isBiggerSize = isBiggerSize;
        // Nothing is requested until loadAd() is called.
        init(adsID);
    }

    private void init(String adsID) {
        nativeAd = new NativeAd(mContext, adsID);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Logger.e("FBADS", "NATIVE ADS| Failed to load native ad: " + adError.getErrorMessage());

                // With no delegate set, the error is only logged.
                if (mOnAdErrorDelegate != null)
                    mOnAdErrorDelegate.onFBNativeAdError(ad, adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The delegate runs before the new view is attached, so at that moment the
                // container still shows its earlier content.
                if (mOnAdLoadedDelegate != null)
                    mOnAdLoadedDelegate.onFBNativeAdLoaded(ad);

                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent, so the root's layout attributes are ignored and the
                // container's default layout params apply on addView.
                View adView = inflater.inflate(R.layout.layout_fb_native_ads, null);

                populateAdView(adView);

                // Clearing first keeps a single ad view in the container even when loadAd() runs
                // more than once.
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    private void populateAdView(View adView) {
        ((TextView) adView.findViewById(R.id.fb_native_title)).setText(nativeAd.getAdTitle());

        TextView tvBody = (TextView) adView.findViewById(R.id.fb_native_body);
        tvBody.setText(nativeAd.getAdBody());
        // The smaller size shows no body text.
        tvBody.setVisibility(isBiggerSize ? View.VISIBLE : View.GONE);

        ((Button) adView.findViewById(R.id.fb_native_call_to_action)).setText(nativeAd.getAdCallToAction());

        // The icon is fetched through the shared image loader and its caches.
        ImageLoader.getInstance().displayImage(nativeAd.getAdIconUrl(),
                (ImageView) adView.findViewById(R.id.fb_native_icon), ImageLoaderConfig.getDisplayConfig());
    }

    public void loadAd() {
        // Each call sends a new request; a later successful load replaces the view shown.
        nativeAd.loadAd();
    }

    public void hide() {
        // Changes visibility only; a load that completes while the container is hidden still fills
        // it.
        adContainer.setVisibility(View.GONE);
    }

    public void show() {
        adContainer.setVisibility(View.VISIBLE);
    }

    /* ********** INTERFACE ********** */
    private OnAdLoadedDelegate mOnAdLoadedDelegate;

    public void setOnAdLoadedDelegate(OnAdLoadedDelegate delegate) {
        this.mOnAdLoadedDelegate = delegate;
    }

    private OnAdErrorDelegate mOnAdErrorDelegate;

    public void setOnAdErrorDelegate(OnAdErrorDelegate delegate) {
        this.mOnAdErrorDelegate = delegate;
    }

    public interface OnAdLoadedDelegate {

        void onFBNativeAdLoaded(Ad ad);
    }

    public interface OnAdErrorDelegate {

        void onFBNativeAdError(Ad ad, AdError adError);
    }
}
