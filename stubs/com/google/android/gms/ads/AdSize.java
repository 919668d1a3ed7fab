/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): it never loads or shows an ad, so the app's no-ad paths run. */
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size; no banner is shown here, so it carries none. */
public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
