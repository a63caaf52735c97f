// Stand-in for the Google Mobile Ads (AdMob) SDK: no ad network answers here.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The ad unit id is not checked here. The real SDK throws IllegalStateException when loadAd
     * comes before setAdUnitId.
     */
    public void loadAd(AdRequest request) {
        final boolean fill = AdNetworkStandIn.fillInterstitial;
        AdNetworkStandIn.post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                if (listener == null) {
                    return;
                }
                if (fill) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdNetworkStandIn.interstitialsShown++;
        AdNetworkStandIn.lastShownAdUnitId = adUnitId;
        // As if the user closed it at once.
        AdNetworkStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdOpened();
                    listener.onAdClosed();
                }
            }
        });
    }
}
