/*
 * Wraps one Facebook interstitial that starts loading inside the constructor, so the placement id
 * and the listener are fixed before any caller can act. A load error is logged and handed to
 * onFacebookAdError(), which does nothing here and is the hook a subclass overrides to fall back
 * to another network. When the user closes a shown ad, the optional closed listener is notified. A
 * successful load only writes a log line, and the other events are ignored. showInterstitialAds
 * shows the ad only when asked to and when the ad has already loaded, so an early call is skipped
 * without notice.
 */
package allavel.photo.frame.pro.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import allavel.photo.frame.pro.util.Logger;

/**
 * A Facebook interstitial, loaded as soon as the manager is built; the closed listener is told
 * when the user closes it.
 */
public class InterstitialFacebookAdManager {

    /**
     * Protected so that a subclass can build its own ad objects with the same context.
     */
    protected Context mContext;

    private InterstitialAd interstitialAd;

    public InterstitialFacebookAdManager(Context context, String placementId) {
        this.mContext = context;

        interstitialAd = new InterstitialAd(context, placementId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (mOnInterstitialAdsClosedListener != null)
                    mOnInterstitialAdsClosedListener.onInterstitialAdsClosed();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Logger.e("FBADS", "Interstitial| Load failed, error = " + adError.getErrorMessage());
                // Hands the failure to the subclass hook; the base version does nothing.
                onFacebookAdError();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Logger.e("FBADS", "Interstitial| Load successfully");
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Loading starts at once, so isLoaded() can turn true without any further call.
        interstitialAd.loadAd();
    }

    /**
     * Called when the Facebook interstitial could not be loaded.
     */
    protected void onFacebookAdError() {
    }

    public boolean isLoaded() {
        return interstitialAd.isAdLoaded();
    }

    public void showInterstitialAds(boolean show) {
        // Passing false, or calling before the ad has loaded, makes this a no-op.
        if (show && isLoaded())
            interstitialAd.show();
    }

    public void destroy() {
        // Releases the Facebook ad; nothing in this class loads it again afterwards.
        interstitialAd.destroy();
    }

    /**
     * Read when the dismissal callback fires, so it can be set after construction.
     */
    private OnInterstitialAdsClosedListener mOnInterstitialAdsClosedListener;

    public void setOnInterstitialAdsClosedListener(OnInterstitialAdsClosedListener listener) {
        this.mOnInterstitialAdsClosedListener = listener;
    }

    public interface OnInterstitialAdsClosedListener {

        void onInterstitialAdsClosed();
    }
}
