/*
 * Reacts to an app-open ad's full-screen events for AppOpenAdManager. When the ad is dismissed or
 * fails to show, it clears the manager's ad and showing flag and then has the manager load a new
 * ad for the same activity. Impressions and the shown event change nothing.
 */
package app.controlcenter.ui;

import android.app.Activity;
import android.util.Log;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenAdContentCallback extends FullScreenContentCallback {

    public final AppOpenAdManager adManager;
    public final AdRequest.Builder requestBuilder;
    public final Activity activity;

    public AppOpenAdContentCallback(AppOpenAdManager adManager, AdRequest.Builder requestBuilder, Activity activity) {
        super(0);
        this.adManager = adManager;
        this.requestBuilder = requestBuilder;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        adManager.ad = null;
        adManager.showing = false;
        requestBuilder.getClass();
        adManager.loadAd(activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        // The failure is only logged; recovery is the same as after a dismissal.
        Log.d("AppOpenAdManager", error.message);
        adManager.ad = null;
        adManager.showing = false;
        requestBuilder.getClass();
        adManager.loadAd(activity);
    }

    @Override
    public void onAdImpression() {}

    @Override
    public void onAdShowedFullScreenContent() {}
}
