/*
 * Dispatches taps on the menu screen by kind. Most kinds start an activity inside the app, two
 * open Play Store pages by URL, and the fallback flips the enable switch. The background entry has
 * two gates. First, AnimationHelper.canOpenBackground must pass, or the accessibility dialog is
 * shown instead. Second, if an interstitial ad is loaded, the activity is not opened here; it
 * opens only after DeferredActionCallback sees the ad dismissed.
 */
package app.controlcenter.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calrinia.capture_control_center.BackgroundActivity;
import com.calrinia.capture_control_center.ColorEnableActivity;
import com.calrinia.capture_control_center.CustomControlCenterActivity;
import com.calrinia.capture_control_center.HBCaptureScreen2;
import com.calrinia.capture_control_center.MainPhoneTheme;
import com.calrinia.capture_control_center.MenuActivity;
import com.calrinia.capture_control_center.PositionActivity;
import helpers.AnimationHelper;

/**
 * Handles tap on individual menu items: custom controls, background, position, color, style, etc.
 */
public final class MenuItemClickListener implements View.OnClickListener {
    /**
     * Picks the menu action; any value above 7, or a negative one, falls to the default branch
     * that toggles the switch.
     */
    public final int kind;
    public final MenuActivity activity;

    public MenuItemClickListener(MenuActivity menuActivity, int kind) {
        this.kind = kind;
        this.activity = menuActivity;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                this.activity.startActivity(new Intent(this.activity, PositionActivity.class));
                break;
            }
            case 1: {
                if (!AnimationHelper.canOpenBackground(this.activity)) {
                    this.activity.showAccessibilityDialog();
                    break;
                }
                // The callback is attached right after show. It holds this listener so it can
                // reach the activity's interstitialAd field and start BackgroundActivity once the
                // ad closes.
                if (this.activity.interstitialAd != null) {
                    this.activity.interstitialAd.show(this.activity);
                    this.activity.interstitialAd.setFullScreenContentCallback(new DeferredActionCallback(1, this));
                    break;
                }
                this.activity.startActivity(new Intent(this.activity, BackgroundActivity.class));
                break;
            }
            case 2: {
                // The link is built from this app's own package name, so it points at the store
                // page for whatever package the build is installed under.
                String url = "https://play.google.com/store/apps/details?id=" + this.activity.getPackageName();
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                this.activity.startActivity(intent);
                break;
            }
            case 3: {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Publisher"));
                this.activity.startActivity(intent);
                break;
            }
            case 4: {
                this.activity.startActivity(new Intent(this.activity, CustomControlCenterActivity.class));
                break;
            }
            case 5: {
                this.activity.startActivity(new Intent(this.activity, HBCaptureScreen2.class));
                break;
            }
            case 6: {
                this.activity.startActivity(new Intent(this.activity, MainPhoneTheme.class));
                break;
            }
            case 7: {
                this.activity.startActivity(new Intent(this.activity, ColorEnableActivity.class));
                break;
            }
            default: {
                // setChecked with the opposite state changes the switch, which fires any
                // OnCheckedChangeListener registered on it, so the same enable flow runs as for a
                // direct tap.
                boolean checked = this.activity.enableSwitch.isChecked();
                this.activity.enableSwitch.setChecked(!checked);
            }
        }
    }
}
