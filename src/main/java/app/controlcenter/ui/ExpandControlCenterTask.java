/*
 * Panel action that opens the full control center overlay at a given position and fills its volume
 * and brightness sliders with current values. expand runs an optional vibration, positions the
 * panel, enlarges the overlay window to full screen, hides the collapsed handle and starts the
 * fade-in animation. Everything it touches is static state on FloatServiceCenterControl.
 */
package app.controlcenter.ui;

import android.content.Context;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import com.calrinia.capture_control_center.FloatServiceCenterControl;
import com.calrinia.capture_control_center.R;

import prefs.PrefsHelper;
import helpers.AnimationHelper;
import helpers.VolumeHelper;

public final class ExpandControlCenterTask extends panel.PanelAction {
    /**
     * Used for preferences, animations and system settings; the constructor receives it as a
     * FloatServiceCenterControl.
     */
    public final Context context;
    public final int posX;
    public final int posY;

    @Override
    public final void expand() {
        Context mContext = this.context;
        // Vibration is best effort: a missing vibrator or any exception skips it without stopping
        // the expansion.
        try {
            if (PrefsHelper.isVibrationEnabled(mContext)) {
                Vibrator vibrator = FloatServiceCenterControl.vibrator;
                if (vibrator != null && vibrator.hasVibrator()) {
                    FloatServiceCenterControl.vibrator.vibrate(300L);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        AnimationHelper.applyPosition(mContext, this.posX, this.posY);
        FloatServiceCenterControl.backgroundLayout.setVisibility(View.VISIBLE);
        // updateViewLayout applies the new size to the window already attached
        // to the WindowManager before the collapsed view is hidden.
        FloatServiceCenterControl.windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        FloatServiceCenterControl.windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        FloatServiceCenterControl.rootView.setLayoutParams(FloatServiceCenterControl.windowParams);
        FloatServiceCenterControl.windowManager.updateViewLayout(FloatServiceCenterControl.rootView, FloatServiceCenterControl.windowParams);
        FloatServiceCenterControl.layout_top_swip_touch.setVisibility(View.GONE);
        FloatServiceCenterControl.backgroundLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.alpha_animation_expand_control_center));
        // Called after the handle is hidden, so it acts on a view that is already GONE.
        AnimationHelper.animateView(mContext, FloatServiceCenterControl.layout_top_swip_touch);

        // Volume is shown on a 0 to 15 scale; brightness falls back to -1 when the system setting
        // is missing. Any failure silently stops the remaining slider updates.
        try {
            int volume = VolumeHelper.getMusicVolume(mContext);
            FloatServiceCenterControl.volumeSeekBar.setMaxValue(15);
            FloatServiceCenterControl.volumeSeekBar.setProgress(volume);
            int brightness = Settings.System.getInt(mContext.getContentResolver(), "screen_brightness", -1);
            FloatServiceCenterControl.brightnessSeekBar.setProgress(brightness);
        } catch (Exception unused) {
        }
    }

    /**
     * Only hides the background; unlike ControlCenterAnimationListener it leaves the window at
     * MATCH_PARENT and the handle hidden.
     */
    @Override
    public final void collapse() {
        FloatServiceCenterControl.backgroundLayout.setVisibility(View.GONE);
    }

    public ExpandControlCenterTask(FloatServiceCenterControl controller, FloatServiceCenterControl context, int posX, int posY) {
        super(controller);
        this.context = context;
        this.posX = posX;
        this.posY = posY;
    }
}
