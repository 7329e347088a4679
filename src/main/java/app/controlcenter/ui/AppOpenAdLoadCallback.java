package app.controlcenter.ui;

import android.app.Activity;
import android.util.Log;

public final class AppOpenAdLoadCallback extends callbacks.ColorConstants {

    public final AppOpenAdManager adManager;
    public final adconfig.AdCallbackConfig helper;
    public final Activity activity;

    public AppOpenAdLoadCallback(AppOpenAdManager adManager, adconfig.AdCallbackConfig helper, Activity activity) {
        super(0);
        this.adManager = adManager;
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onAdDismissed() {
        // The used ad and the showing flag are cleared before loadAd, so the next load starts from
        // an empty, not-showing state.
        adManager.ad = null;
        adManager.showing = false;
        helper.getClass();
        adManager.loadAd(activity);
    }

    @Override
    public void onAdFailedToShow(errors.AdFailure error) {
        // The error message is cast to String, which throws if it is any other type.
        Log.d("AppOpenAdManager", (String) error.message);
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
    public void onAdShown() {}
}
