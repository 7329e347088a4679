package app.controlcenter.ui;

import android.app.Activity;

import com.google.android.gms.internal.ads.va;

import adconfig.AdCallbackConfig;
import adlisteners.AdListenerWrapper;

/**
 * Holds at most one loaded ad. The loading and ad fields stop duplicate requests.
 */
public final class AppOpenAdManager {
    public va ad;
    public boolean loading;
    public boolean showing;

    public AppOpenAdManager() {
        this.ad = null;
        this.loading = false;
        this.showing = false;
    }

    public final void loadAd(Activity activity) {
        // Skips while a request is in flight or an ad is held. The load callback clears loading on
        // both success and failure.
        if (this.loading || this.ad != null) {
            return;
        }
        this.loading = true;
        AdCallbackConfig builder = new AdCallbackConfig(19);
        va.a(activity, "ca-app-pub-0000000000000000/0000000000", new AdListenerWrapper(builder), new AppOpenAdLoadCallback2(this));
    }
}
