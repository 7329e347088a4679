/*
 * Reacts to two switches on the menu screen. For the enable switch, turning it on without the
 * required access opens an AccessibilityDialog and keeps it on the activity as pendingDialog; its
 * confirm and cancel actions are MenuDialogClickListener kinds 0 and 1. Otherwise the enabled flag
 * is saved, the controls are updated and the open button is restyled. For the vibration switch,
 * the checked state is written straight to the shared preferences.
 */
package app.controlcenter.ui;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calrinia.capture_control_center.MenuActivity;
import com.calrinia.capture_control_center.R;
import dialogs.AccessibilityDialog;
import prefs.PrefsHelper;
import helpers.AnimationHelper;

/**
 * Handles switch toggles for both the control enable flow and the vibration preference.
 *
 * - kind=0: asks for the missing permission through a dialog, or stores the enabled flag
 *   and updates the controls and the open button
 * - kind=1: stores the vibration flag
 */
public final class SwitchToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final MenuActivity activity;

    public SwitchToggleListener(MenuActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (this.kind) {
            case 0:
                MenuActivity activity = this.activity;
                if (checked) {
                    // When access is missing, the method returns before saving or restyling, so
                    // the stored flag and the open button keep their previous state while the
                    // dialog is shown.
                    if (!AnimationHelper.canEnableControl(activity)) {
                        activity.getResources().getDrawable(R.drawable.bg_defalut);
                        MenuDialogClickListener confirm = new MenuDialogClickListener(activity, 0);
                        MenuDialogClickListener cancel = new MenuDialogClickListener(activity, 1);
                        AccessibilityDialog dialog = new AccessibilityDialog(activity, confirm, cancel);
                        activity.pendingDialog = dialog;
                        dialog.show();
                        return;
                    } else {
                        PrefsHelper.saveControlEnabled(activity, true);
                        activity.setControlsEnabled(true);
                    }
                } else {
                    PrefsHelper.saveControlEnabled(activity, false);
                    activity.setControlsEnabled(false);
                }
                // Reached after both enabling and disabling, so the button gets the same
                // background and a white label either way.
                activity.openButton.setBackgroundResource(R.drawable.home_button);
                ((TextView) activity.findViewById(R.id.txt_enable_open)).setTextColor(Color.parseColor("#ffffff"));
                return;
            default:
                MenuActivity activity2 = this.activity;
                // Same lazy opening of the shared static preferences as in ColorPickedCallback,
                // since it may still be null when this switch is first toggled.
                if (PrefsHelper.preferences == null) {
                    PrefsHelper.preferences = activity2.getSharedPreferences("control_center", 0);
                }
                SharedPreferences.Editor edit2 = PrefsHelper.preferences.edit();
                // apply commits to memory at once and writes to disk in the background, so the
                // call returns without waiting for the write.
                edit2.putBoolean("vibration", checked).apply();
                return;
        }
    }
}
