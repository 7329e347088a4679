/*
 * Keeps at most one app-open ad and controls its loading. loadAd sends a request only when no
 * request is running and no ad is cached. It sets loading before the request, so repeat calls
 * return early, and it hands this manager to AppOpenAdLoadCallback.
 */
package app.controlcenter.ui;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenAdManager {
    public AppOpenAd ad;
    public boolean loading;
    public boolean showing;

    public AppOpenAdManager() {
        this.ad = null;
        this.loading = false;
        this.showing = false;
    }

    public final void loadAd(Activity activity) {
        if (this.loading || this.ad != null) {
            return;
        }
        this.loading = true;
        AdRequest.Builder builder = new AdRequest.Builder(19);
        AppOpenAd.load(activity, "ca-app-pub-0000000000000000/0000000000", new AdRequest(builder), new AppOpenAdLoadCallback(this));
    }
}
