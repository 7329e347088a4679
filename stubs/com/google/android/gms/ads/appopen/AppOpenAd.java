// Stand-in for com.google.android.gms.ads.appopen.AppOpenAd (Google Mobile Ads SDK).
// No ad ever loads: load() reports a failure to the callback at once.
package com.google.android.gms.ads.appopen;

import android.app.Activity;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public final class AppOpenAd {
    public static void load(Activity activity, String adUnitId, AdRequest request, AdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError("No ads in this build."));
    }
}
