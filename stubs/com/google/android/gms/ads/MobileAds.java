// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK, not served by Maven Central).
// No ad SDK runs: initialize does nothing and never calls the listener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
