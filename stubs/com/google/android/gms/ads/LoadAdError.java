// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK): carries the failure message.
package com.google.android.gms.ads;

public final class LoadAdError {
    public final String message;

    public LoadAdError(String message) {
        this.message = message;
    }
}
