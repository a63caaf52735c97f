/*
 * Adds an AdMob fallback to the Facebook interstitial; the AdMob ad is built and loaded only after
 * the Facebook load fails. showInterstitialAds prefers a loaded Facebook ad and otherwise uses a
 * loaded AdMob one. It does nothing while paused or when the caller passes false. pause() and
 * resume() set the flag that gates showing.
 */
package allavel.photo.frame.pro.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import allavel.photo.frame.pro.util.Logger;
import allavel.photo.frame.pro.util.MConfig;

/**
 * The main screen's exit interstitial: Facebook first and, when it fails, AdMob under the id that
 * UpdateAdmobIDService stored. It shows only while the screen runs.
 */
public class InterstitialAdManager extends InterstitialFacebookAdManager {

    private InterstitialAd admobInterstitial;

    /**
     * Starts true, so an ad can show before resume() is ever called.
     */
    private boolean isScreenRunning = true;

    public InterstitialAdManager(Context context, String fbPlacementId) {
        super(context, fbPlacementId);
    }

    @Override
    protected void onFacebookAdError() {
        // A new AdMob ad is created on each Facebook error and replaces any earlier one.
        admobInterstitial = new InterstitialAd(mContext);
        // The unit id is read when the failure happens, so an id stored later is used by the next
        // failure.
        admobInterstitial.setAdUnitId(MConfig.getAdMobID(mContext));
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Logger.e("ADMOB", "Interstitial| Load failed, error = " + errorCode);
            }
        });
        admobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void showInterstitialAds(boolean appRunning) {
        if (!appRunning || !isScreenRunning)
            return;

        if (isLoaded()) {
            // Passes true because both checks above have already passed.
            super.showInterstitialAds(true);
        } else if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
    }

    public void pause() {
        isScreenRunning = false;
    }

    public void resume() {
        isScreenRunning = true;
    }
}
