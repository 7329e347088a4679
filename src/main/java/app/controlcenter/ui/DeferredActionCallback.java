package app.controlcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.calrinia.capture_control_center.BackgroundActivity;
import com.calrinia.capture_control_center.MainPhoneTheme;
import com.calrinia.capture_control_center.MenuActivity;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Full-screen ad callback that continues the pending action once the ad is dismissed.
 *
 *   kind=0: applies the style on MainPhoneTheme
 *   kind=1: drops the menu's ad, loads a new one and opens BackgroundActivity
 */
public final class DeferredActionCallback extends FullScreenContentCallback {
    /**
     * Kind 0 requires a MainPhoneTheme target, and any other kind requires a
     * MenuItemClickListener. A mismatch fails with ClassCastException on dismissal.
     */
    public final int kind;
    public final Object target;

    public DeferredActionCallback(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.kind) {
            case 0:
                MainPhoneTheme activity = (MainPhoneTheme) this.target;
                // The dismissed ad is dropped from the activity before the style is applied.
                activity.interstitialAd = null;
                activity.runOnUiThread(new ThemeApplyRunnable(20, activity));
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, "Style was applied.", 0).show();
                return;
            default:
                MenuItemClickListener listener = (MenuItemClickListener) this.target;
                MenuActivity menuActivity = listener.activity;
                // The spent ad is cleared before a replacement load is requested.
                menuActivity.interstitialAd = null;
                AdRequest.Builder config = new AdRequest.Builder(19);
                InterstitialAd.load(menuActivity, "YOUR_AD_UNIT_ID", new AdRequest(config), new InterstitialAdLoadCallback(menuActivity));
                // BackgroundActivity opens right after the load is requested, without waiting for
                // it.
                Context context = listener.activity;
                context.startActivity(new Intent(context, BackgroundActivity.class));
                return;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adFailure) {
        // On a show failure, only kind 1 clears its ad, and nothing is opened or reloaded. Kind 0
        // leaves interstitialAd set.
        switch (this.kind) {
            case 1:
                ((MenuItemClickListener) this.target).activity.interstitialAd = null;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onAdShowedFullScreenContent() {
    }
}
