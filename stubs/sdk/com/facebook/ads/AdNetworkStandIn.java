// Stand-in for the Facebook Audience Network SDK: no ad network answers here.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

// What the stand-in network answers; only tests set these. Loads read them at load time.
public class AdNetworkStandIn {
    // null = no fill; else {title, body, callToAction, iconUrl}
    public static String[] nativeAd;
    public static boolean fillBanner;
    public static boolean fillInterstitial;
    public static int interstitialsShown;

    public static void reset() {
        nativeAd = null;
        fillBanner = false;
        fillInterstitial = false;
        interstitialsShown = 0;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
