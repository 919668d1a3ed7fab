/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): it never loads or shows an ad, so the app's no-ad paths run. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
