/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): it never loads or shows an ad, so the app's no-ad paths run. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
