// Stand-in for the Google Mobile Ads (AdMob) SDK: no ad network answers here.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

public class AdLoader {
    private final NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
    private final AdListener adListener;

    private AdLoader(Builder b) {
        appInstallListener = b.appInstallListener;
        adListener = b.adListener;
    }

    /**
     * The request is ignored. The result is AdNetworkStandIn.appInstallAd as read at this call,
     * posted to the main looper, not fetched from the network.
     */
    public void loadAd(AdRequest request) {
        final NativeAppInstallAd ad = AdNetworkStandIn.appInstallAd;
        AdNetworkStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (ad != null) {
                    if (appInstallListener != null) {
                        appInstallListener.onAppInstallAdLoaded(ad);
                    }
                } else if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public static class Builder {
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
