// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd.load (Google Mobile Ads SDK).
// No ad ever loads: load() reports a failure to the callback at once.
package ads;

import android.content.Context;

import adlisteners.AdListenerWrapper;
import adload.LoadCallback;
import aderrors.LoadError;

public final class FullScreenAdHolder {
    public static void load(Context context, String adUnitId, AdListenerWrapper request, LoadCallback callback) {
        callback.onLoadFailed(new LoadError("No ads in this build."));
    }
}
