// Stand-in for the Google Mobile Ads (AdMob) SDK: no ad network answers here.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

// What the stand-in network answers; only tests set these. Loads read them at load time.
public class AdNetworkStandIn {
    // null = no fill
    public static NativeAppInstallAd appInstallAd;
    public static boolean fillBanner;
    public static boolean fillInterstitial;
    public static int interstitialsShown;
    public static String lastShownAdUnitId;

    public static void reset() {
        appInstallAd = null;
        fillBanner = false;
        fillInterstitial = false;
        interstitialsShown = 0;
        lastShownAdUnitId = null;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
