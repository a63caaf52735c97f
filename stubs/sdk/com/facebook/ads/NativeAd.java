// Stand-in for the Facebook Audience Network SDK: no ad network answers here.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private AdListener listener;
    private String[] content = new String[4];

    /**
     * The placement id is ignored. A load is filled from AdNetworkStandIn.nativeAd, not from the
     * network.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String[] fill = AdNetworkStandIn.nativeAd == null ? null : AdNetworkStandIn.nativeAd.clone();
        AdNetworkStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (fill != null) {
                    content = fill;
                }
                if (listener == null) {
                    return;
                }
                if (fill != null) {
                    listener.onAdLoaded(NativeAd.this);
                } else {
                    listener.onError(NativeAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public String getAdTitle() {
        return content[0];
    }

    public String getAdBody() {
        return content[1];
    }

    public String getAdCallToAction() {
        return content[2];
    }

    public String getAdIconUrl() {
        return content[3];
    }
}
