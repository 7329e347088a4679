package app.controlcenter.ui;

import android.util.Log;

import com.google.android.gms.internal.ads.va;

import adload.LoadCallback;
import aderrors.LoadError;

/**
 * Both outcomes clear loading, so the manager can request again.
 */
public final class AppOpenAdLoadCallback2 extends LoadCallback {
    public final AppOpenAdManager manager;

    public AppOpenAdLoadCallback2(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onLoadFailed(LoadError error) {
        Log.d("AppOpenAdManager", (String) error.message);
        this.manager.loading = false;
    }

    @Override
    public final void onLoaded(Object result) {
        // A result that is not a va throws before loading is cleared.
        va ad = (va) result;
        Log.d("AppOpenAdManager", "Ad was loaded.");
        AppOpenAdManager manager = this.manager;
        manager.ad = ad;
        manager.loading = false;
    }
}
