// Stand-in for the Google Mobile Ads (AdMob) SDK: no ad network answers here.
package com.google.android.gms.ads.formats;

import android.net.Uri;

public abstract class NativeAd {
    /**
     * Concrete with only getUri here; the SDK's Image is abstract and also has getDrawable.
     */
    public static class Image {
        private final Uri uri;

        public Image(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
