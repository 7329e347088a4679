/*
 * Dispatches taps on control-center buttons by the mode fixed at construction. The modes cover
 * system settings shortcuts, panel collapse and hide, the auto-rotate toggle, launching the app,
 * and switching between the panel and the screen-timeout page. Most modes come in pairs that
 * behave the same (0/10, 1/11, 2/12, 3/13, 4/14, 8/17, and 9/default), while 7 and 16 differ in
 * how they color the rotation button. Settings shortcuts call hidePanel first and then start an
 * activity with FLAG_ACTIVITY_NEW_TASK, and several fall back to the wireless settings screen if
 * the first intent fails. UI changes go through static views on FloatServiceCenterControl shared
 * by every listener instance.
 */
package app.controlcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.calrinia.capture_control_center.FloatServiceCenterControl;
import com.calrinia.capture_control_center.R;

import theme.PanelStyle;
import helpers.AnimationHelper;
import prefs.PrefsHelper;

public final class FloatControlClickListener implements View.OnClickListener {
    /**
     * Chooses the switch branch in onClick. Values outside 0..17 take the default branch.
     */
    public final int mode;
    public final FloatServiceCenterControl control;

    public FloatControlClickListener(FloatServiceCenterControl control, int mode) {
        this.mode = mode;
        this.control = control;
    }

    @Override
    public final void onClick(View v) {
        FloatServiceCenterControl control = this.control;
        switch (mode) {
            case 0:
                try {
                    // The panel is hidden before launching so the overlay is gone when the
                    // settings screen opens. Because hidePanel runs inside the try, an exception
                    // from it also skips the launch.
                    control.hidePanel();
                    Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // context that is not itself an Activity, such as a service.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    control.startActivity(intent);
                    return;
                } catch (Exception ignored) {
                }
                return;
            case 1:
                try {
                    control.hidePanel();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_DATA_USAGE_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    control.startActivity(intent);
                    return;
                } catch (Exception e) {
                    // startActivity throws ActivityNotFoundException when no activity matches the
                    // data-usage intent, so the general wireless settings screen is tried instead.
                    // If that also fails, the tap is dropped.
                    try {
                        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        control.startActivity(intent);
                        return;
                    } catch (Exception ignored) {
                    }
                    return;
                }
            case 2:
                try {
                    control.hidePanel();
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    // setFlags replaces any existing flags, which on a freshly built intent has
                    // the same effect as addFlags.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    control.startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.getMessage();
                    return;
                }
            case 3:
                try {
                    control.hidePanel();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    control.startActivity(intent);
                    return;
                } catch (Exception e) {
                    // Same fallback as mode 1, used when no Bluetooth settings screen can be
                    // started.
                    try {
                        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        control.startActivity(intent);
                        return;
                    } catch (Exception ignored) {
                    }
                    return;
                }
            case 4:
                try {
                    // startCollapseAnimation returns an animation, and a PanelAnimationListener in
                    // mode 3 is attached to it so that listener handles the collapse's callbacks.
                    // Meanwhile the top swipe-touch area is animated back in at once.
                    AnimationHelper.startCollapseAnimation(control, FloatServiceCenterControl.backgroundLayout).setAnimationListener(new PanelAnimationListener(control, 3));
                    AnimationHelper.animateIn(control, FloatServiceCenterControl.layout_top_swip_touch);
                } catch (Exception ignored) {
                }
                return;
            case 5:
                // Delegates entirely to AnimationHelper.performQuickAction; this branch does not
                // hide the panel.
                AnimationHelper.performQuickAction(control);
                return;
            case 6:
                control.hidePanel();
                return;
            case 7:
                try {
                    // Flips the current auto-rotate state, then sets the button's card color and
                    // icon to match the new state.
                    if (AnimationHelper.isAutoRotateEnabled(control)) {
                        AnimationHelper.setAutoRotate(control, false);
                        String rotationColor = PrefsHelper.getRotationColor(control);
                        // Turning rotation off paints the card in the user's rotation color. If
                        // that color is exactly "#ffffff", the red icon is used, otherwise the
                        // plain one.
                        FloatServiceCenterControl.bt_panel_rotation.setCardBackgroundColor(Color.parseColor(rotationColor));
                        if (rotationColor.equals("#ffffff")) {
                            control.img_panel_rotation.setBackgroundResource(R.drawable.icenter_rotation_red);
                        } else {
                            control.img_panel_rotation.setBackgroundResource(R.drawable.icenter_rotation);
                        }
                    } else {
                        AnimationHelper.setAutoRotate(control, true);
                        control.img_panel_rotation.setBackgroundResource(R.drawable.icenter_rotation_unclock);
                        PrefsHelper.getRotationColor(control);
                        // #66000000 is an ARGB value: black at alpha 0x66 (102 of 255), about 40%
                        // opacity.
                        FloatServiceCenterControl.bt_panel_rotation.setCardBackgroundColor(Color.parseColor("#66000000"));
                    }
                    // Runs after either branch, so the icon plays its toggle animation with its
                    // new background already set.
                    AnimationHelper.animateToggle(control.img_panel_rotation);
                    return;
                } catch (Exception e) {
                    // Changing the rotation setting needs the write-settings permission
                    control.hidePanel();
                    // The write-settings screen opens only when the permission is actually
                    // missing. Any other failure just leaves the panel hidden.
                    if (!Settings.System.canWrite(control)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        // The "package:" URI points the permission screen at this app's own entry.
                        intent.setData(Uri.parse("package:" + control.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        control.startActivity(intent);
                        return;
                    }
                    return;
                }
            case 8:
                try {
                    control.hidePanel();
                    // getLaunchIntentForPackage returns null when the package has no launcher
                    // activity. In that case nothing is started, but the panel has already been
                    // hidden.
                    Intent intent = control.getPackageManager().getLaunchIntentForPackage(control.getPackageName());
                    if (intent != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        control.startActivity(intent);
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                }
                return;
            case 9:
                // Shows the screen-timeout page in place of the panel; mode 15 reverses these
                // steps.
                FloatServiceCenterControl.timeOutLayout.setVisibility(View.VISIBLE);
                FloatServiceCenterControl.panelContainer.setVisibility(View.GONE);
                AnimationHelper.animateIn(control, FloatServiceCenterControl.timeOutLayout);
                AnimationHelper.animateOut(control, FloatServiceCenterControl.panelContainer);
                control.updateTimeoutLabel();
                return;
            case 10:
                try {
                    control.hidePanel();
                    Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    control.startActivity(intent);
                    return;
                } catch (Exception ignored) {
                }
                return;
            case 11:
                try {
                    control.hidePanel();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_DATA_USAGE_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    control.startActivity(intent);
                    return;
                } catch (Exception e) {
                    try {
                        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        control.startActivity(intent);
                        return;
                    } catch (Exception ignored) {
                    }
                    return;
                }
            case 12:
                try {
                    control.hidePanel();
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    control.startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.getMessage();
                    return;
                }
            case 13:
                try {
                    control.hidePanel();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    control.startActivity(intent);
                    return;
                } catch (Exception e) {
                    try {
                        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        control.startActivity(intent);
                        return;
                    } catch (Exception ignored) {
                    }
                    return;
                }
            case 14:
                try {
                    // Same collapse sequence as mode 4.
                    AnimationHelper.startCollapseAnimation(control, FloatServiceCenterControl.backgroundLayout).setAnimationListener(new PanelAnimationListener(control, 3));
                    AnimationHelper.animateIn(control, FloatServiceCenterControl.layout_top_swip_touch);
                } catch (Exception e) {
                    e.getMessage();
                }
                return;
            case 15:
                // Reverse of mode 9: hides the timeout page, shows the panel again, and plays the
                // animations in the opposite directions. The animations here use the application
                // context rather than the control itself.
                FloatServiceCenterControl.timeOutLayout.setVisibility(View.GONE);
                FloatServiceCenterControl.panelContainer.setVisibility(View.VISIBLE);
                Context applicationContext = control.getApplicationContext();
                AnimationHelper.animateOut(applicationContext, FloatServiceCenterControl.timeOutLayout);
                AnimationHelper.animateIn(applicationContext, FloatServiceCenterControl.panelContainer);
                control.updateTimeoutLabel();
                return;
            // Differs from mode 7 in two ways. Turning auto-rotate off keeps the current icon and
            // uses PanelStyle.accentColor. Turning it on sets card color 0, which is fully
            // transparent.
            case 16:
                try {
                    if (AnimationHelper.isAutoRotateEnabled(control)) {
                        AnimationHelper.setAutoRotate(control, false);
                        PrefsHelper.getRotationColor(control);
                        // Color.parseColor throws on an accentColor it can't parse, which lands in
                        // the catch below and hides the panel.
                        FloatServiceCenterControl.bt_panel_rotation.setCardBackgroundColor(Color.parseColor(PanelStyle.accentColor));
                    } else {
                        AnimationHelper.setAutoRotate(control, true);
                        control.img_panel_rotation.setBackgroundResource(R.drawable.icenter_rotation_unclock);
                        PrefsHelper.getRotationColor(control);
                        FloatServiceCenterControl.bt_panel_rotation.setCardBackgroundColor(0);
                    }
                    AnimationHelper.animateToggle(control.img_panel_rotation);
                    return;
                } catch (Exception e) {
                    // Changing the rotation setting needs the write-settings permission
                    control.hidePanel();
                    if (!Settings.System.canWrite(control)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + control.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        control.startActivity(intent);
                        return;
                    }
                    return;
                }
            case 17:
                try {
                    control.hidePanel();
                    // Same as mode 8: with no launcher activity the intent is null and nothing is
                    // started.
                    Intent intent = control.getPackageManager().getLaunchIntentForPackage(control.getPackageName());
                    if (intent != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        control.startActivity(intent);
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                }
                return;
            default:
                // Any mode outside 0..17 lands here and behaves exactly like mode 9.
                FloatServiceCenterControl.timeOutLayout.setVisibility(View.VISIBLE);
                FloatServiceCenterControl.panelContainer.setVisibility(View.GONE);
                AnimationHelper.animateIn(control, FloatServiceCenterControl.timeOutLayout);
                AnimationHelper.animateOut(control, FloatServiceCenterControl.panelContainer);
                control.updateTimeoutLabel();
                return;
        }
    }
}
