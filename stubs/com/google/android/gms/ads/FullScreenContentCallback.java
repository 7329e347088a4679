// Stand-in for com.google.android.gms.ads.FullScreenContentCallback (Google Mobile Ads SDK).
// No full-screen ad is ever shown, so nothing calls these methods.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public FullScreenContentCallback(int kind) {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
