// Stand-in for com.google.android.gms.ads.appopen.AppOpenAd (Google Mobile Ads SDK) under the name the code uses.
// No ad ever loads: a() reports a failure to the callback at once.
package com.google.android.gms.internal.ads;

import android.app.Activity;

import adlisteners.AdListenerWrapper;
import adload.LoadCallback;
import aderrors.LoadError;

public final class va {
    public static void a(Activity activity, String adUnitId, AdListenerWrapper request, LoadCallback callback) {
        callback.onLoadFailed(new LoadError("No ads in this build."));
    }
}
