package app.controlcenter.ui;

import android.app.Activity;
import android.util.Log;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenAdLoadCallback extends FullScreenContentCallback {

    public final AppOpenAdManager adManager;
    public final AdRequest.Builder helper;
    public final Activity activity;

    public AppOpenAdLoadCallback(AppOpenAdManager adManager, AdRequest.Builder helper, Activity activity) {
        super(0);
        this.adManager = adManager;
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The used ad and the showing flag are cleared before loadAd, so the next load starts from
        // an empty, not-showing state.
        adManager.ad = null;
        adManager.showing = false;
        helper.getClass();
        adManager.loadAd(activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        Log.d("AppOpenAdManager", error.message);
        // A failed show is handled like a dismissal: clear state, then load again.
        adManager.ad = null;
        adManager.showing = false;
        helper.getClass();
        adManager.loadAd(activity);
    }

    /**
     * Impression and shown events are received but need no action.
     */
    @Override
    public void onAdImpression() {}

    @Override
    public void onAdShowedFullScreenContent() {}
}
