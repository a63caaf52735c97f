// Stand-in for the Google Mobile Ads (AdMob) SDK: no ad network answers here.
package com.google.android.gms.ads.formats;

import java.util.Collections;
import java.util.List;

// Concrete here: a test builds the content the network would send.
public class NativeAppInstallAd extends NativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final NativeAd.Image icon;
    private final String price;
    private final List<NativeAd.Image> images;

    public NativeAppInstallAd(String headline, String body, String callToAction, NativeAd.Image icon,
            String price, List<NativeAd.Image> images) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
        this.price = price;
        this.images = images == null ? Collections.<NativeAd.Image>emptyList() : images;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public String getPrice() {
        return price;
    }

    public List<NativeAd.Image> getImages() {
        return images;
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
