/*
 * Runs one control-panel shortcut chosen by an integer action code and maps that code to its icon.
 * A caller builds an instance with a Context and, for action 5, the package to launch. It then
 * calls execute, or executeWithViews when it also has the tapped card and icon to restyle. Most
 * actions first call animateCollapse, which hides the floating panel through static
 * FloatServiceCenterControl views; PanelAnimationListener2 shrinks the window afterwards. Errors
 * inside an action's try block are caught and dropped, so a failed tap reports nothing to the
 * caller.
 */
package app.controlcenter.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import prefs.PrefsHelper;
import theme.PanelStyle;
import helpers.AnimationHelper;

import com.calrinia.capture_control_center.FloatServiceCenterControl;
import com.calrinia.capture_control_center.R;

import java.util.ArrayList;
import java.util.HashMap;
import helpers.DeviceHelper;

/** Represents a single shortcut action that can be executed by tapping a card. */
public final class ShortcutAction {
    /**
     * execute handles 1 to 5, 9 and 13 to 16; executeWithViews handles only 1, 2, 4, 5 and 9;
     * other codes do nothing.
     */
    public final int action;
    /**
     * Read only by action 5, as the package whose launch intent is started.
     */
    public final String packageName;
    /**
     * Used for every intent, package-manager query and preference read; activity starts add
     * FLAG_ACTIVITY_NEW_TASK, so it need not be an Activity.
     */
    public final Context context;

    public ShortcutAction(int action, Context ctx, String packageName) {
        this.action = action;
        this.packageName = packageName;
        this.context = ctx;
    }

    /**
     * Hides the panel background and shows the top swipe strip. Listener kind 0 only restores the
     * collapsed window, so passing this ShortcutAction as its target is never cast to Context.
     */
    public void animateCollapse() {
        if (FloatServiceCenterControl.backgroundLayout == null) return; // no panel (MainActivity's cards)
        AnimationHelper.startHideAnimation(context, FloatServiceCenterControl.backgroundLayout).setAnimationListener(new PanelAnimationListener2(0, this));
        AnimationHelper.startShowAnimation(context, FloatServiceCenterControl.layout_top_swip_touch);
    }

    /**
     * Four independent ifs test 16 to 13, then an else-if chain starts at 9; since action holds
     * one value, at most one branch runs, and an unmatched code does nothing.
     */
    public void execute() {
        Context ctx = context;
        if (action == 16) {
            try {
                animateCollapse();
                ComponentName cn = new ComponentName(ctx, FloatServiceCenterControl.class);
                // Re-enables the FloatServiceCenterControl component before broadcasting, with
                // DONT_KILL_APP keeping the running process alive; actions 15, 14 and 13 repeat
                // these steps.
                ctx.getPackageManager().setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                Intent i = new Intent("com.calrinia.capture_control_center.GLOBAL_ACTION_POWER_DIALOG");
                // The extra is 6 here; actions 15, 14 and 13 send 3, 2 and 8 under their own
                // broadcast names.
                i.putExtra("action", 4 + 2);
                // LocalBroadcastManager delivers only to receivers registered with it in this
                // process, never to other apps.
                LocalBroadcastManager.getInstance(ctx).sendBroadcast(i);
            } catch (Exception ex) {
                ex.getMessage();
            }
        }
        if (action == 15) {
            try {
                animateCollapse();
                ComponentName cn = new ComponentName(ctx, FloatServiceCenterControl.class);
                ctx.getPackageManager().setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                Intent i = new Intent("com.calrinia.capture_control_center.GLOBAL_ACTION_RECENTS");
                i.putExtra("action", 2 + 1);
                LocalBroadcastManager.getInstance(ctx).sendBroadcast(i);
            } catch (Exception ex) {
                ex.getMessage();
            }
        }
        if (action == 14) {
            try {
                animateCollapse();
                ComponentName cn = new ComponentName(ctx, FloatServiceCenterControl.class);
                ctx.getPackageManager().setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                Intent i = new Intent("com.calrinia.capture_control_center.GLOBAL_ACTION_HOME");
                i.putExtra("action", 1 + 1);
                LocalBroadcastManager.getInstance(ctx).sendBroadcast(i);
            } catch (Exception ignored) {
            }
        }
        if (action == 13) {
            try {
                animateCollapse();
                ComponentName cn = new ComponentName(ctx, FloatServiceCenterControl.class);
                ctx.getPackageManager().setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                Intent i = new Intent("com.calrinia.capture_control_center.GLOBAL_ACTION_LOCK_SCREEN");
                i.putExtra("action", 4 + 4);
                LocalBroadcastManager.getInstance(ctx).sendBroadcast(i);
            } catch (Exception ignored2) {
            }
        }
        // 57 - 48 is 9: collapses the panel, then opens the system sound settings.
        if (action == 57 - 48) {
            try {
                animateCollapse();
                Intent i = new Intent("android.settings.SOUND_SETTINGS");
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity
                // from a non-Activity context.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(i);
            } catch (Exception ex3) {
                ex3.getMessage();
            }
        } else if (action == 4 - 1) {
            try {
                animateCollapse();
                // 4 - 1 is 3: gathers every installed package whose lowercased name contains
                // calcul; with no match nothing starts.
                ArrayList<HashMap<String, Object>> calcList = new ArrayList();
                PackageManager pm = ctx.getPackageManager();
                for (PackageInfo p : pm.getInstalledPackages(0)) {
                    if (p.packageName.toString().toLowerCase().contains("calcul")) {
                        HashMap<String, Object> item = new HashMap();
                        item.put("appName", p.applicationInfo.loadLabel(pm));
                        item.put("packageName", p.packageName);
                        calcList.add(item);
                    }
                }
                // Only element 0 is launched, so among several matches the one listed first by
                // getInstalledPackages wins.
                if (calcList.size() >= 1) {
                    Intent intent = pm.getLaunchIntentForPackage((String) ((HashMap) calcList.get(0)).get("packageName"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(intent);
                }
            } catch (Exception ignored3) {
            }
        } else if (action == 3 + 2) {
            try {
                animateCollapse();
                String pkgName = packageName;
                // 3 + 2 is 5: getLaunchIntentForPackage returns null when the package has no
                // launcher entry, and then nothing starts.
                Intent launchIntent = ctx.getPackageManager().getLaunchIntentForPackage(pkgName);
                if (launchIntent != null) {
                    launchIntent.addCategory("android.intent.category.LAUNCHER");
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(launchIntent);
                }
            } catch (Exception ignored4) {
            }
        } else if (action == 4) {
            try {
                // Unlike the other actions in the chain, action 4 switches on DeviceHelper.flashlightOn and does not
                // collapse the panel.
                if (DeviceHelper.flashlightOn) {
                    DeviceHelper.turnFlashlightOff(ctx);
                } else {
                    DeviceHelper.turnFlashlightOn(ctx);
                }
            } catch (Exception ignored5) {
            }
        } else if (action == 2) {
            try {
                animateCollapse();
                // If no app handles SET_ALARM, startActivity throws and the catch drops it.
                Intent alarmIntent = new Intent("android.intent.action.SET_ALARM");
                alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(alarmIntent);
            } catch (Exception ignored6) {
            }
        } else if (action == 52 - 51) {
            // 52 - 51 is 1: animateCollapse sits outside the try here, so an exception from it
            // reaches the caller instead of being dropped.
            animateCollapse();
            try {
                Intent cameraIntent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
                // resolveActivity returns null when no camera app handles the action, so the start
                // is skipped instead of throwing.
                if (cameraIntent.resolveActivity(ctx.getPackageManager()) != null) {
                    cameraIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(cameraIntent);
                }
            } catch (Exception ex9) {
                ex9.getMessage();
            }
        }
    }

    /**
     * Same dispatch as execute for 9, 5, 2 and 1, but 3 and 13 to 16 do nothing here; action 4
     * also restyles the given card and icon to match the new flashlight state.
     */
    public void executeWithViews(androidx.cardview.widget.CardView cardView, ImageView icon) {
        Context ctx = context;
        if (action == 57 - 48) {
            try {
                animateCollapse();
                Intent i = new Intent("android.settings.SOUND_SETTINGS");
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(i);
            } catch (Exception ex) {
                ex.getMessage();
            }
        } else if (action == 3 + 2) {
            try {
                animateCollapse();
                String pkgName = packageName;
                Intent launchIntent = ctx.getPackageManager().getLaunchIntentForPackage(pkgName);
                if (launchIntent != null) {
                    launchIntent.addCategory("android.intent.category.LAUNCHER");
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(launchIntent);
                }
            } catch (Exception ignored) {
            }
        } else if (action == 4) {
            // Theme index 0 or 1 uses the prefs highlight color when turning on and #66000000 when
            // off. Higher indexes use accentColor and #30ffffff.
            int themeIndex = PrefsHelper.getThemeIndex(ctx);
            try {
                // flashlightOn is read before toggling, so each branch sets the icon and color for
                // the state just switched to.
                if (themeIndex <= 1) {
                    if (DeviceHelper.flashlightOn) {
                        DeviceHelper.turnFlashlightOff(ctx);
                        icon.setBackgroundResource(R.drawable.icenter_flash_light);
                        cardView.setCardBackgroundColor(Color.parseColor("#66000000"));
                    } else {
                        DeviceHelper.turnFlashlightOn(ctx);
                        icon.setBackgroundResource(R.drawable.icenter_flash_light_on);
                        // A malformed prefs color makes parseColor throw after the flashlight has
                        // already toggled; the catch then leaves the old card color.
                        cardView.setCardBackgroundColor(Color.parseColor(PrefsHelper.getHighlightColor(ctx)));
                    }
                } else if (DeviceHelper.flashlightOn) {
                    DeviceHelper.turnFlashlightOff(ctx);
                    icon.setBackgroundResource(R.drawable.icenter_flash_light);
                    cardView.setCardBackgroundColor(Color.parseColor("#30ffffff"));
                } else {
                    DeviceHelper.turnFlashlightOn(ctx);
                    icon.setBackgroundResource(R.drawable.icenter_flash_light_on);
                    PrefsHelper.getHighlightColor(ctx);
                    cardView.setCardBackgroundColor(Color.parseColor(PanelStyle.accentColor));
                }
            } catch (Exception ignored) {
            }
        } else if (action == 2) {
            try {
                animateCollapse();
                Intent alarmIntent = new Intent("android.intent.action.SET_ALARM");
                alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(alarmIntent);
            } catch (Exception ignored) {
            }
        } else if (action == 52 - 51) {
            // As in execute, the collapse runs outside the try.
            animateCollapse();
            try {
                Intent cameraIntent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
                if (cameraIntent.resolveActivity(ctx.getPackageManager()) != null) {
                    cameraIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(cameraIntent);
                }
            } catch (Exception ex6) {
                ex6.getMessage();
            }
        }
    }

    /**
     * Action 5 and any unlisted code both return -1, so -1 does not tell them apart.
     */
    public int getIconResId() {
        int i = action;
        // Codes written as sums: 3 + 2 = 5, 52 - 51 = 1, 4 - 1 = 3, 57 - 48 = 9.
        if (i == 3 + 2) {
            return -1;
        }
        if (i == 52 - 51) {
            return R.drawable.icenter_camera;
        }
        if (i == 2) {
            return R.drawable.icenter_clock;
        }
        if (i == 4 - 1) {
            return R.drawable.icenter_calculator;
        }
        if (i == 4) {
            return R.drawable.icenter_flash_light;
        }
        if (i == 57 - 48) {
            return R.drawable.icenter_mute_white;
        }
        if (i == 13) {
            return R.drawable.ab_lockscreen;
        }
        if (i == 14) {
            return R.drawable.ab_home;
        }
        if (i == 15) {
            return R.drawable.ab_app_switcher;
        }
        if (i == 16) {
            return R.drawable.ab_power;
        }
        return -1;
    }
}
