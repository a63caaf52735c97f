/*
 * Shows a banner ad by first loading a Facebook Audience Network banner into fb_banner_container.
 * If that fails, the container is hidden and the Admob banner from ad_banner is loaded instead.
 * The context must be an Activity whose layout holds both views. pause and resume affect only the
 * Admob banner, which exists only after the fallback has run. destroy releases whichever banners
 * were created.
 */
package allavel.photo.frame.pro.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import allavel.photo.frame.lib.R;
import allavel.photo.frame.pro.util.Logger;

public class BannerAdManager {

    private Context mContext;

    private AdView admobBanner;
    private com.facebook.ads.AdView bannerFBAds;

    public BannerAdManager(Context context) {
        this.mContext = context;
        // Loading starts as soon as the manager is constructed, so the activity's layout must
        // already be set.
        initBanner();
    }

    private void initBanner() {
        initFBAds();
    }

    /**
     * Reached only from the Facebook error callback, so admobBanner stays null until a Facebook
     * load fails.
     */
    private void initAdmob() {
        admobBanner = (AdView) ((Activity) mContext).findViewById(R.id.ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        admobBanner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Logger.e("ADMOB", "Admob banner| Load failed, start load FB Banner Ads");
                // On an Admob failure the banner is hidden too, and no further fallback is tried.
                admobBanner.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Logger.e("ADMOB", "Admob banner| Load successfully");

            }
        });

        // Made visible before loading, so the slot is shown while the request is pending.
        admobBanner.setVisibility(View.VISIBLE);
        admobBanner.loadAd(adRequest);
    }


    private void initFBAds() {

        // Banner size is fixed at 50 high, and the placement id comes from the fbads_banner string
        // resource.
        bannerFBAds = new com.facebook.ads.AdView(mContext, mContext.getString(R.string.fbads_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) ((Activity) mContext).findViewById(R.id.fb_banner_container);
        // The new banner view is added on each construction, so a second manager on the same
        // activity would add another view.
        adContainer.addView(bannerFBAds);
        bannerFBAds.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Logger.e("FBS", "FabebookAds banner| Load failed, error = " + adError.getErrorMessage());
                // The Facebook slot is hidden before the Admob request begins.
                adContainer.setVisibility(View.GONE);

                // fall back to the Admob banner
                initAdmob();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Logger.e("FBS", "FabebookAds banner| Load successfully");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });

        adContainer.setVisibility(View.VISIBLE);
        bannerFBAds.loadAd();
    }

    /**
     * Skipped while the Admob fallback has not run.
     */
    public void pause() {
        if (admobBanner != null) {
            admobBanner.pause();
        }
    }

    public void resume() {
        if (admobBanner != null) {
            admobBanner.resume();
        }
    }

    /**
     * Each banner is destroyed only if it was created. The Facebook banner always exists after
     * construction.
     */
    public void destroy() {

        if (admobBanner != null) {
            admobBanner.destroy();
        }

        if (bannerFBAds != null) {
            bannerFBAds.destroy();
        }
    }
}
