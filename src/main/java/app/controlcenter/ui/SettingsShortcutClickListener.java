/*
 * Handles taps on the shortcut buttons of the floating control panel, and the constructor's mode
 * chooses the action. Most modes close the panel, through AnimationHelper.closePanel or
 * PanelSheets.closeFromSheet, and then open a system settings screen in a new task. The data usage
 * and Bluetooth modes fall back to wireless settings when the first launch throws. The other modes
 * only animate the panel closed, or swap a secondary view back to the main panelContainer, using
 * static views held by FloatServiceCenterControl. Most exceptions are caught and dropped.
 */
package app.controlcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.calrinia.capture_control_center.FloatServiceCenterControl;
import helpers.PanelSheets;

public final class SettingsShortcutClickListener implements View.OnClickListener {

    /**
     * Set only in the constructor. The values 0 to 24 each have their own case, and any other
     * value runs the brightness branch at the end.
     */
    public final int mode;
    public final Context context;

    public SettingsShortcutClickListener(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            // Opens data usage settings. Modes 7, 12 and 21 do the same.
            case 0: {
                // closePanel runs inside the try. If it throws, the data usage screen is never
                // tried and the catch opens wireless settings instead.
                try {
                    helpers.AnimationHelper.closePanel(context);
                    Intent i = new Intent();
                    i.setAction(Settings.ACTION_DATA_USAGE_SETTINGS);
                    // NEW_TASK lets startActivity work from a context that is not an activity,
                    // such as a service. Without it the platform throws.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } catch (Exception e) {
                    // If no activity handles the data usage action, startActivity throws
                    // ActivityNotFoundException and this block opens wireless settings instead. A
                    // failure here is dropped silently.
                    try {
                        Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    } catch (Exception ignored) {
                    }
                }
                return;
            }
            // Opens wireless settings with no fallback. Modes 8, 13 and 22 do the same.
            case 1: {
                try {
                    helpers.AnimationHelper.closePanel(context);
                    Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    // setFlags replaces all of an intent's flags, which on a new intent has the
                    // same effect as addFlags.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } catch (Exception ex) {
                    ex.getMessage();
                }
                return;
            }
            // Opens Bluetooth settings, falling back to wireless settings if that launch throws.
            // Modes 9, 14 and 23 do the same.
            case 2: {
                try {
                    helpers.AnimationHelper.closePanel(context);
                    Intent i = new Intent();
                    i.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } catch (Exception e) {
                    try {
                        Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    } catch (Exception ignored) {
                    }
                }
                return;
            }
            // Plays the close animation on the panel background and the animation on the top
            // swipe-touch strip. The rest of the closing is left to the attached
            // PanelAnimationListener2. Mode 16 is identical.
            case 3: {
                try {
                    // startCloseAnimation returns the animation object, so the listener is
                    // attached to that object. Any exception from either call is ignored.
                    helpers.AnimationHelper.startCloseAnimation(context, FloatServiceCenterControl.backgroundLayout)
                            .setAnimationListener(new PanelAnimationListener2(1, context));
                    helpers.AnimationHelper.startAnimation(context, FloatServiceCenterControl.layout_top_swip_touch);
                } catch (Exception ignored) {
                }
                return;
            }
            // Modes 4 and 5 only close the panel. Unlike the other closing paths they have no try,
            // so an exception from closePanel reaches the caller.
            case 4: {
                helpers.AnimationHelper.closePanel(context);
                return;
            }
            case 5: {
                helpers.AnimationHelper.closePanel(context);
                return;
            }
            // Opens airplane mode settings, as modes 11, 18 and 20 also do. Any failure, including
            // one from closePanel, is ignored.
            case 6: {
                try {
                    helpers.AnimationHelper.closePanel(context);
                    Intent i = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } catch (Exception ignored) {
                }
                return;
            }
            case 7: {
                try {
                    helpers.AnimationHelper.closePanel(context);
                    Intent i = new Intent();
                    i.setAction(Settings.ACTION_DATA_USAGE_SETTINGS);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } catch (Exception e) {
                    try {
                        Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    } catch (Exception ignored) {
                    }
                }
                return;
            }
            case 8: {
                try {
                    helpers.AnimationHelper.closePanel(context);
                    Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } catch (Exception ex) {
                    ex.getMessage();
                }
                return;
            }
            case 9: {
                try {
                    helpers.AnimationHelper.closePanel(context);
                    Intent i = new Intent();
                    i.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } catch (Exception e) {
                    try {
                        Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    } catch (Exception ignored) {
                    }
                }
                return;
            }
            // Opens the main settings screen. Mode 15 is identical.
            case 10: {
                try {
                    helpers.AnimationHelper.closePanel(context);
                    Intent i = new Intent(Settings.ACTION_SETTINGS);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } catch (Exception ignored) {
                }
                return;
            }
            case 11: {
                try {
                    helpers.AnimationHelper.closePanel(context);
                    Intent i = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } catch (Exception ignored) {
                }
                return;
            }
            case 12: {
                try {
                    helpers.AnimationHelper.closePanel(context);
                    Intent i = new Intent();
                    i.setAction(Settings.ACTION_DATA_USAGE_SETTINGS);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } catch (Exception e) {
                    try {
                        Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    } catch (Exception ignored) {
                    }
                }
                return;
            }
            case 13: {
                try {
                    helpers.AnimationHelper.closePanel(context);
                    Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } catch (Exception ex) {
                    ex.getMessage();
                }
                return;
            }
            case 14: {
                try {
                    helpers.AnimationHelper.closePanel(context);
                    Intent i = new Intent();
                    i.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } catch (Exception e) {
                    try {
                        Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    } catch (Exception ignored) {
                    }
                }
                return;
            }
            case 15: {
                try {
                    helpers.AnimationHelper.closePanel(context);
                    Intent i = new Intent(Settings.ACTION_SETTINGS);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } catch (Exception ignored) {
                }
                return;
            }
            case 16: {
                try {
                    helpers.AnimationHelper.startCloseAnimation(context, FloatServiceCenterControl.backgroundLayout)
                            .setAnimationListener(new PanelAnimationListener2(1, context));
                    helpers.AnimationHelper.startAnimation(context, FloatServiceCenterControl.layout_top_swip_touch);
                } catch (Exception ignored) {
                }
                return;
            }
            // Swaps containerView back to the main panel, and mode 19 is identical. Visibility is
            // set first, and then the fade-out and enter animations run on the two views using the
            // application context. There is no try, so if a static view is null the
            // NullPointerException reaches the caller.
            case 17: {
                FloatServiceCenterControl.containerView.setVisibility(View.GONE);
                FloatServiceCenterControl.panelContainer.setVisibility(View.VISIBLE);
                helpers.AnimationHelper.fadeOut(context.getApplicationContext(), FloatServiceCenterControl.containerView);
                helpers.AnimationHelper.startAnimation(context.getApplicationContext(), FloatServiceCenterControl.panelContainer);
                return;
            }
            case 18: {
                try {
                    helpers.AnimationHelper.closePanel(context);
                    Intent i = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } catch (Exception ignored) {
                }
                return;
            }
            case 19: {
                FloatServiceCenterControl.containerView.setVisibility(View.GONE);
                FloatServiceCenterControl.panelContainer.setVisibility(View.VISIBLE);
                helpers.AnimationHelper.fadeOut(context.getApplicationContext(), FloatServiceCenterControl.containerView);
                helpers.AnimationHelper.startAnimation(context.getApplicationContext(), FloatServiceCenterControl.panelContainer);
                return;
            }
            case 20: {
                try {
                    // Modes 20 to 23 call PanelSheets.closeFromSheet where the others call closePanel.
                    // Otherwise they match modes 6, 0, 1 and 2.
                    PanelSheets.closeFromSheet(context);
                    Intent i = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } catch (Exception ignored) {
                }
                return;
            }
            case 21: {
                try {
                    PanelSheets.closeFromSheet(context);
                    Intent i = new Intent();
                    i.setAction(Settings.ACTION_DATA_USAGE_SETTINGS);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } catch (Exception e) {
                    try {
                        Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    } catch (Exception ignored) {
                    }
                }
                return;
            }
            case 22: {
                try {
                    PanelSheets.closeFromSheet(context);
                    Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } catch (Exception ex) {
                    ex.getMessage();
                }
                return;
            }
            case 23: {
                try {
                    PanelSheets.closeFromSheet(context);
                    Intent i = new Intent();
                    i.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } catch (Exception e) {
                    try {
                        Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    } catch (Exception ignored) {
                    }
                }
                return;
            }
            case 24: {
                // Same as modes 17 and 19, but hides the volume sheet (volumeLayout) instead of
                // containerView.
                FloatServiceCenterControl.volumeLayout.setVisibility(View.GONE);
                FloatServiceCenterControl.panelContainer.setVisibility(View.VISIBLE);
                helpers.AnimationHelper.fadeOut(context.getApplicationContext(), FloatServiceCenterControl.volumeLayout);
                helpers.AnimationHelper.startAnimation(context.getApplicationContext(), FloatServiceCenterControl.panelContainer);
                return;
            }
            // Every mode without its own case, including negative values, swaps overlayView back
            // to the main panel. It then sets the brightness seek bar from the system
            // screen_brightness setting.
            default: {
                try {
                    FloatServiceCenterControl.overlayView.setVisibility(View.GONE);
                    FloatServiceCenterControl.panelContainer.setVisibility(View.VISIBLE);
                    helpers.AnimationHelper.fadeOut(context.getApplicationContext(), FloatServiceCenterControl.overlayView);
                    helpers.AnimationHelper.startAnimation(context.getApplicationContext(), FloatServiceCenterControl.panelContainer);
                    // getInt returns -1 when the setting is missing, and ProgressBar clamps
                    // progress to its range, so the bar then sits at its minimum. Any exception in
                    // this branch is ignored.
                    int brightness = Settings.System.getInt(context.getContentResolver(), "screen_brightness", -1);
                    FloatServiceCenterControl.brightnessSeekBar.setProgress(brightness);
                } catch (Exception e2) {
                }
            }
        }
    }
}
