/*
 * Toggles the system auto-rotate setting from a panel button and animates its icon. When rotation
 * is on, a click marks the FloatServiceCenterControl.bt_panel_rotation card active and spins the
 * icon. The switch-off itself waits for the animator listener's end callback. When rotation is
 * off, the click writes it on at once and darkens the card. An exception in either path opens the
 * write-settings screen only if the app still lacks that permission.
 */
package app.controlcenter.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import prefs.PrefsHelper;
import theme.PanelStyle;
import helpers.AnimationHelper;

import com.calrinia.capture_control_center.FloatServiceCenterControl;
import com.calrinia.capture_control_center.R;

/** Click listener for the auto-rotate toggle button. */
public final class ToggleClickListener implements View.OnClickListener {
    /**
     * kind only picks the animator listener: 0 uses ToggleAnimatorListener, any other value uses
     * AnimatorEndListener. The default branch also takes the active card color from prefs instead
     * of PanelStyle.accentColor.
     */
    public final int kind;
    /**
     * Used for settings reads and writes, preferences and starting the permission screen.
     */
    public final Context context;
    /**
     * Icon whose background and rotation animation each click changes.
     */
    public final ImageView icon;

    public ToggleClickListener(Context context, ImageView icon, int kind) {
        this.kind = kind;
        this.context = context;
        this.icon = icon;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                try {
                    // Reads the current setting before any change, so the true branch turns
                    // rotation off and the false branch turns it on.
                    if (AnimationHelper.isAutoRotateEnabled(context)) {
                        icon.setBackgroundResource(R.drawable.icenter_rotation);
                        PrefsHelper.getActiveCardColor(context);
                        FloatServiceCenterControl.bt_panel_rotation.setCardBackgroundColor(Color.parseColor(PanelStyle.accentColor));
                        ObjectAnimator objectAnimator = AnimationHelper.createRotateAnimator(icon);

                        // ToggleAnimatorListener kind 0 writes auto-rotate off only when the
                        // animation ends, so rotation stays on while the icon spins.
                        objectAnimator.addListener(new ToggleAnimatorListener(this, 0));
                        objectAnimator.start();
                    } else {
                        // Rotation is written on before animating; ToggleAnimatorListener kind 1
                        // writes it on again at the end, leaving the value unchanged.
                        AnimationHelper.setAutoRotate(context, true);
                        icon.setBackgroundResource(R.drawable.icenter_rotation_unclock);
                        FloatServiceCenterControl.bt_panel_rotation.setCardBackgroundColor(Color.parseColor("#66000000"));

                        ObjectAnimator objectAnimator = AnimationHelper.createRotateAnimator(icon);

                        objectAnimator.addListener(new ToggleAnimatorListener(this, 1));
                        objectAnimator.start();
                    }

                } catch (Exception e) {
                    // When canWrite is true, the exception is dropped without a prompt; otherwise
                    // the user is sent to grant write-settings for this package.
                    if (!Settings.System.canWrite(context)) {
                        Intent i = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                        // setFlags replaces all flags with NEW_TASK, which starting an activity
                        // from a non-Activity context requires.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(i);
                    }

                }
                return;
            default:
                try {
                    // Same flow as kind 0; only the active card color and the animator listener
                    // differ.
                    if (AnimationHelper.isAutoRotateEnabled(context)) {
                        icon.setBackgroundResource(R.drawable.icenter_rotation);
                        // A malformed color string makes parseColor throw, which lands in the
                        // catch below.
                        String colorString = PrefsHelper.getActiveCardColor(context);
                        FloatServiceCenterControl.bt_panel_rotation.setCardBackgroundColor(Color.parseColor(colorString));
                        ObjectAnimator objectAnimator = AnimationHelper.createRotateAnimator(icon);

                        objectAnimator.addListener(new AnimatorEndListener(this, 0));
                        objectAnimator.start();
                    } else {
                        AnimationHelper.setAutoRotate(context, true);
                        icon.setBackgroundResource(R.drawable.icenter_rotation_unclock);
                        FloatServiceCenterControl.bt_panel_rotation.setCardBackgroundColor(Color.parseColor("#66000000"));

                        ObjectAnimator objectAnimator = AnimationHelper.createRotateAnimator(icon);

                        objectAnimator.addListener(new AnimatorEndListener(this, 1));
                        objectAnimator.start();
                    }

                } catch (Exception e) {
                    if (!Settings.System.canWrite(context)) {
                        Intent i = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(i);
                    }

                }
                return;
        }
    }
}
