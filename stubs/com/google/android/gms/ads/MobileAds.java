/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): it never loads or shows an ad, so the app's no-ad paths run. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Nothing to start: the listener is never called, as no ad service is there. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
