/*
 * Passes the outcome of an app-open ad load to the AppOpenAdManager it was built with. A loaded ad
 * is stored in the manager's ad field, and either outcome resets the manager's loading flag.
 */
package app.controlcenter.ui;

import android.util.Log;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenAdLoadCallback extends AdLoadCallback {
    public final AppOpenAdManager manager;

    public AppOpenAdLoadCallback(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        Log.d("AppOpenAdManager", error.message);
        // On failure only the flag changes, so any ad stored earlier stays in place.
        this.manager.loading = false;
    }

    @Override
    public final void onAdLoaded(Object result) {
        // A result that is not an AppOpenAd throws before loading is cleared.
        AppOpenAd ad = (AppOpenAd) result;
        Log.d("AppOpenAdManager", "Ad was loaded.");
        AppOpenAdManager manager = this.manager;
        manager.ad = ad;
        manager.loading = false;
    }
}
