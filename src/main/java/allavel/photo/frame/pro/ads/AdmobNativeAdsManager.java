/*
 * Requests Admob native app-install ads and renders each one into a caller-supplied container. The
 * constructor builds the AdLoader, but nothing is requested until loadAd is called. A loaded ad is
 * first passed to the optional loaded delegate, then inflated into the standard or the bigger
 * layout, filled with its assets and swapped in as the container's only child. Load failures and
 * ad opens go only to their optional delegates. Each delegate is checked for null when its
 * callback fires, so it can be set or replaced after construction.
 */
package allavel.photo.frame.pro.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import allavel.photo.frame.lib.R;
import allavel.photo.frame.pro.application.ImageLoaderConfig;
import allavel.photo.frame.pro.util.Logger;

public class AdmobNativeAdsManager {

    private FrameLayout adContainer;
    private Context mContext;

    private AdLoader adLoader;

    private boolean isBiggerSize = false;

    public AdmobNativeAdsManager(Context mContext, String adsID, FrameLayout adContainer, boolean isBiggerSize) {
        this.mContext = mContext;
        this.adContainer = adContainer;

        this.isBiggerSize = isBiggerSize;
        // The loader is built here, so loadAd can be called as soon as the constructor returns.
        init(adsID);
    }

    private void init(String adsID) {

        AdLoader.Builder builder = new AdLoader.Builder(mContext, adsID);

        // Only the app-install format is registered, so other native formats are not delivered to
        // this loader.
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {

                // The delegate sees the ad before its view is built or attached.
                if (mOnAdLoadedDelegate != null)
                    mOnAdLoadedDelegate.onAdmobNativeAdLoaded(appInstallAd);

                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // Inflate the Ad view.
                NativeAppInstallAdView adView = (NativeAppInstallAdView) inflater.inflate(isBiggerSize ? R.layout.layout_admob_native_ads_bigger : R.layout.layout_admob_native_ads, null);

                // Assets are filled in before the view is attached to the container.
                populateAppInstallAdView(appInstallAd, adView);

                // Add the Ad view into the ad container.
                adContainer.removeAllViews();
                adContainer.addView(adView);

            }
        });

        // This listener covers the whole loader. It gets load failures with their error code and
        // the event fired when the user opens the ad.
        adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Logger.e("ADMOB", "NAVITE ADS| Failed to load native ad: " + errorCode);

                // A failure leaves any previously shown ad view in the container untouched.
                if (mOnAdErrorDelegate != null)
                    mOnAdErrorDelegate.onAdmobNativeAdError(errorCode);
            }

            @Override
            public void onAdOpened() {
                if (mOnAdOpenedDelegate != null)
                    mOnAdOpenedDelegate.onAdmobNativeAdOpened();

            }
        }).build();
    }

    /**
     * Populates a {@link NativeAppInstallAdView} object with data from a given
     * {@link NativeAppInstallAd}.
     *
     * @param nativeAppInstallAd the object containing the ad's assets
     * @param adView             the view to be populated
     */
    private void populateAppInstallAdView(NativeAppInstallAd
                                                  nativeAppInstallAd, NativeAppInstallAdView adView) {

        // Each asset view is registered with the ad view, so the SDK can tie it to the ad. The
        // casts below rely on these registrations.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));

        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        // MediaView adds its image child itself, later on. Turning on adjustViewBounds at that
        // moment lets the image keep its aspect ratio.
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }

            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ImageView imageView = (ImageView) child;
                    imageView.setAdjustViewBounds(true);
                }
            }
        });

        adView.setMediaView(mediaView);
        // The image list is only logged here. The media view handles what is displayed.
        List<NativeAd.Image> listImage = nativeAppInstallAd.getImages();
        for (int i = 0; i < listImage.size(); i++) {
            Logger.w("ADS", "ADMOB COVER i = " + i + " = " + listImage.get(i).getUri().toString());
        }

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());

        // The icon is loaded from the icon's URI through ImageLoader into the same view registered
        // as the icon view.
        ImageView ivIcon = (ImageView) adView.findViewById(R.id.appinstall_app_icon);

        ImageLoader.getInstance().displayImage(nativeAppInstallAd.getIcon().getUri().toString(), ivIcon,
                ImageLoaderConfig.getDisplayConfig());

        // A null price uses INVISIBLE rather than GONE, so the view keeps its space in the layout.
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }

        // Called last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAppInstallAd);

    }

    public void loadAd() {
        // Each call sends a new request. A successful load replaces whatever the container shows.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public void hide() {
        // This only changes visibility. Loading and callbacks carry on.
        adContainer.setVisibility(View.GONE);
    }

    public void show() {
        adContainer.setVisibility(View.VISIBLE);
    }

    /* ********** INTERFACE ********** */
    private OnAdLoadedDelegate mOnAdLoadedDelegate;

    /**
     * Passing null clears the delegate, because each callback checks it before use.
     */
    public void setOnAdLoadedDelegate(OnAdLoadedDelegate delegate) {
        this.mOnAdLoadedDelegate = delegate;
    }

    private OnAdErrorDelegate mOnAdErrorDelegate;

    public void setOnAdErrorDelegate(OnAdErrorDelegate delegate) {
        this.mOnAdErrorDelegate = delegate;
    }

    private OnAdOpenedDelegate mOnAdOpenedDelegate;

    public void setOnAdOpendDelegate(OnAdOpenedDelegate delegate) {
        this.mOnAdOpenedDelegate = delegate;
    }

    /**
     * Receives each loaded ad before it is rendered.
     */
    public interface OnAdLoadedDelegate {

        void onAdmobNativeAdLoaded(NativeAppInstallAd mNativeAppInstallAd);
    }

    /**
     * Receives the error code of a failed load.
     */
    public interface OnAdErrorDelegate {

        void onAdmobNativeAdError(int error);
    }

    /**
     * Called when the user opens an ad.
     */
    public interface OnAdOpenedDelegate {

        void onAdmobNativeAdOpened();
    }

}
