package com.calrinia.capture_control_center;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Switch;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import app.controlcenter.ui.InterstitialAdLoadCallback;
import app.controlcenter.ui.BaseActivity;
import app.controlcenter.ui.MenuDialogClickListener;
import app.controlcenter.ui.MenuItemClickListener;
import app.controlcenter.ui.SwitchToggleListener;
import dialogs.AccessibilityDialog;
import helpers.AnimationHelper;
import prefs.PrefsHelper;

/**
 * Menu that opens every settings screen, with the enable switch of the control center and the
 * vibration switch.
 */
public class MenuActivity extends BaseActivity {

    public static int screenWidth;

    public Switch enableSwitch;
    public View openButton;
    public View rows;
    public AccessibilityDialog pendingDialog;
    // Set only by a loaded interstitial; with no ad it stays null and rows open their screen at once.
    public InterstitialAd interstitialAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.parseColor("#f2f2f2"));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.menu_app);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        rows = findViewById(R.id.layout_rows);
        openButton = findViewById(R.id.layout_enable_open);
        openButton.setOnClickListener(new MenuItemClickListener(this, 8));

        // The switch is on while the service is enabled and the control center was not turned off.
        enableSwitch = findViewById(R.id.switch_enable_contrl);
        boolean enabled = AnimationHelper.isAccessibilityEnabled(this)
                && getSharedPreferences("control_center", Context.MODE_PRIVATE).getBoolean("show_top", true);
        enableSwitch.setChecked(enabled);
        setControlsEnabled(enabled);
        enableSwitch.setOnCheckedChangeListener(new SwitchToggleListener(this, 0));

        Switch vibrationSwitch = findViewById(R.id.switch_vibration);
        vibrationSwitch.setChecked(PrefsHelper.isVibrationEnabled(this));
        vibrationSwitch.setOnCheckedChangeListener(new SwitchToggleListener(this, 1));

        findViewById(R.id.row_position).setOnClickListener(new MenuItemClickListener(this, 0));
        findViewById(R.id.row_background).setOnClickListener(new MenuItemClickListener(this, 1));
        findViewById(R.id.row_rate).setOnClickListener(new MenuItemClickListener(this, 2));
        findViewById(R.id.row_more_apps).setOnClickListener(new MenuItemClickListener(this, 3));
        findViewById(R.id.row_shortcuts).setOnClickListener(new MenuItemClickListener(this, 4));
        findViewById(R.id.row_recorder).setOnClickListener(new MenuItemClickListener(this, 5));
        findViewById(R.id.row_style).setOnClickListener(new MenuItemClickListener(this, 6));
        findViewById(R.id.row_colors).setOnClickListener(new MenuItemClickListener(this, 7));

        InterstitialAd.load(this, "YOUR_AD_UNIT_ID", new AdRequest(new AdRequest.Builder(19)), new InterstitialAdLoadCallback(this));
    }

    /**
     * Explains the accessibility service and leads to its settings, as the enable switch does.
     */
    public final void showAccessibilityDialog() {
        pendingDialog = new AccessibilityDialog(this, new MenuDialogClickListener(this, 0), new MenuDialogClickListener(this, 1));
        pendingDialog.show();
    }

    /**
     * Dims the setting rows while the control center is off.
     */
    public final void setControlsEnabled(boolean enabled) {
        rows.setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12345612) {
            // The switch follows the actual accessibility state, not the result code.
            if (!AnimationHelper.isAccessibilityEnabled(this)) {
                enableSwitch.setChecked(false);
            } else {
                // The switch may have stayed checked while the dialog was open, so the flag is saved here too.
                enableSwitch.setChecked(true);
                PrefsHelper.saveControlEnabled(this, true);
                setControlsEnabled(true);
                Toast.makeText(this, "Accessibility Permission was granted", Toast.LENGTH_LONG).show();
            }
        }
    }
}
