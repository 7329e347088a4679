// Stand-in for com.google.android.gms.ads.AdLoadCallback (Google Mobile Ads SDK): the result of an ad load.
// With the stand-ins only onAdFailedToLoad is ever called.
package com.google.android.gms.ads;

public abstract class AdLoadCallback {
    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
