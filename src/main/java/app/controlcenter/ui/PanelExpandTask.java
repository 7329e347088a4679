/*
 * Expands the floating control center when PanelAction calls expand, and hides its background when
 * PanelAction calls collapse. Expanding can vibrate, grows the overlay window to full screen and
 * loads the current music volume and screen brightness into the sliders. It then runs the fade-in
 * and handle-hide animations, whose PanelAnimationListener callbacks set the final visibility. All
 * view state lives in static fields of FloatServiceCenterControl, which must already be set up
 * when expand runs.
 */
package app.controlcenter.ui;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.calrinia.capture_control_center.FloatServiceCenterControl;
import com.calrinia.capture_control_center.R;

import panel.PanelAction;
import prefs.PrefsHelper;
import helpers.AnimationHelper;
import helpers.VolumeHelper;

public final class PanelExpandTask extends PanelAction {
    public final FloatServiceCenterControl control;

    @Override
    public void collapse() {
        FloatServiceCenterControl.backgroundLayout.setVisibility(View.GONE);
    }

    @Override
    public void expand() {
        try {
            // Any failure in the vibration or in hiding the hint is swallowed, so the panel still
            // opens.
            if (PrefsHelper.isVibrateEnabled(control)) {
                if (FloatServiceCenterControl.vibrator != null) {
                    if (FloatServiceCenterControl.vibrator.hasVibrator()) {
                        FloatServiceCenterControl.vibrator.vibrate(300L);
                    }
                }
            }

            control.swipeHintLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.getMessage();
        }

        FloatServiceCenterControl.layout_top_swip_touch.setVisibility(View.GONE);
        control.updateTimeoutLabel();

        FloatServiceCenterControl.backgroundLayout.setVisibility(View.VISIBLE);
        // The window goes to full screen before the fade starts, so the background has the whole
        // screen to draw in. updateViewLayout then applies the new size to the attached overlay.
        FloatServiceCenterControl.windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        FloatServiceCenterControl.windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        FloatServiceCenterControl.rootView.setLayoutParams(FloatServiceCenterControl.windowParams);
        FloatServiceCenterControl.windowManager.updateViewLayout(FloatServiceCenterControl.rootView, FloatServiceCenterControl.windowParams);
        try {
            int volume = VolumeHelper.getMusicVolume(control);
            // The maximum is set before the progress, so the value from VolumeHelper.getMusicVolume is applied against
            // the range of 15.
            FloatServiceCenterControl.volumeSeekBar.setMaxValue(15);
            FloatServiceCenterControl.volumeSeekBar.setProgress(volume);
            // If the brightness setting is absent, the default -1 is passed to the slider. Any
            // failure in this block is ignored, so the animations below still run.
            int brightness = Settings.System.getInt(control.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS,
                    -1);
            FloatServiceCenterControl.brightnessSeekBar.setProgress(brightness);
        } catch (Exception e) {
        }
        ImageView wallpaperView = FloatServiceCenterControl.backgroundImage;
        Animation animation = AnimationUtils.loadAnimation(control, R.anim.alpha_animation_expand_control_center);
        animation.setAnimationListener(new PanelAnimationListener(control, 1));
        FloatServiceCenterControl.backgroundLayout.startAnimation(animation);
        AnimationHelper.animateHide(control, FloatServiceCenterControl.layout_top_swip_touch).setAnimationListener(new PanelAnimationListener(control, 2));
    }


    public PanelExpandTask(FloatServiceCenterControl control, Context context) {
        super(context);
        this.control = control;
    }
}
