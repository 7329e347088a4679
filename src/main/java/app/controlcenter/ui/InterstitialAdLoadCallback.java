package app.controlcenter.ui;

import com.calrinia.capture_control_center.MenuActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialAdLoadCallback extends com.google.android.gms.ads.AdLoadCallback {

    public final MenuActivity activity;

    public InterstitialAdLoadCallback(MenuActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Object obj) {
        // If obj is not an InterstitialAd, this cast throws ClassCastException.
        activity.interstitialAd = (InterstitialAd) obj;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // After a failure the field is cleared, so a null interstitialAd means there is no ad available.
        activity.interstitialAd = null;
    }
}
