/*
 * Handles long presses on control-center tiles by replacing the main panel with a detail page
 * chosen by the mode given at construction. Modes 0 and 3 open the volume page, 1 and 4 open the
 * connectivity page, and 2 and every other value open the brightness page. Each branch makes the
 * target view visible, hides FloatServiceCenterControl.panelContainer, and then starts the in and
 * out animations. All views touched are static fields on FloatServiceCenterControl, so every
 * listener instance writes to the same shared widgets. The volume and brightness branches also
 * load the current level and the user's bar color into the page's seek bar.
 */
package app.controlcenter.ui;

import android.graphics.Color;
import android.provider.Settings;
import android.view.View;

import helpers.PanelSheets;
import helpers.VolumeHelper;
import com.calrinia.capture_control_center.FloatServiceCenterControl;
import com.calrinia.capture_control_center.R;

import helpers.AnimationHelper;
import prefs.PrefsHelper;

/**
 * One instance is built per tile. The switch in onLongClick is the only place mode is read, so a
 * new tile needs either a new case or one of the existing numbers.
 */
public final class ControlLongClickListener implements View.OnLongClickListener {
    /**
     * Selects the branch in onLongClick. Values outside 0..4 fall through to the default branch,
     * which opens the brightness page.
     */
    public final int mode;
    /**
     * Supplies the context, content resolver and updateTimeoutLabel call used by every branch.
     */
    public final FloatServiceCenterControl control;

    public ControlLongClickListener(FloatServiceCenterControl control, int mode) {
        this.mode = mode;
        this.control = control;
    }

    /**
     * Returning true consumes the long press. The connectivity branches return false, which leaves
     * the press unconsumed, so the view's normal click handling can still run when the finger
     * lifts.
     */
    @Override
    public final boolean onLongClick(View v) {
        FloatServiceCenterControl control = this.control;
        switch (mode) {
            case 0:
                // Visibility is switched first, and the animations then play on the now-visible
                // volume page and the now-gone panel.
                FloatServiceCenterControl.volumeLayout.setVisibility(View.VISIBLE);
                FloatServiceCenterControl.panelContainer.setVisibility(View.GONE);
                AnimationHelper.animateIn(control, FloatServiceCenterControl.volumeLayout);
                AnimationHelper.animateOut(control, FloatServiceCenterControl.panelContainer);
                control.updateTimeoutLabel();
                // Any exception is swallowed here, whether it comes from reading the volume, from
                // the preference, or from Color.parseColor, which throws IllegalArgumentException
                // on a string it can't parse. The page stays visible with whatever bar values were
                // set before the failure.
                try {
                    int volume = VolumeHelper.getMusicVolume(control);
                    // The bar range is fixed at 15 steps, and the raw value from
                    // VolumeHelper.getMusicVolume is used as progress unchanged. For example, a
                    // volume of 8 fills 8/15, just over half the bar.
                    int maxVolume = 15;
                    String colorString = PrefsHelper.getVolumeColor(control);
                    int iconResource;
                    // A volume of 0 or below selects the mute icon, and anything above selects the
                    // sound icon.
                    if (volume <= 0) {
                        iconResource = R.drawable.icenter_mute_white;
                        if (colorString.equals("#ffffff")) {
                            iconResource = R.drawable.icenter_mute_white;
                        } else {
                            iconResource = R.drawable.icenter_mute_white;
                        }
                    } else {
                        iconResource = R.drawable.icenter_sound_white;
                        if (colorString.equals("#ffffff")) {
                            iconResource = R.drawable.icenter_sound_white;
                        } else {
                            iconResource = R.drawable.icenter_sound_white;
                        }
                    }
                    FloatServiceCenterControl.soundIcon.setBackgroundResource(iconResource);
                    // Maximum is set before progress here, so the progress is applied against the
                    // 15-step range.
                    FloatServiceCenterControl.auxSeekBar.setMaxValue(maxVolume);
                    FloatServiceCenterControl.auxSeekBar.setProgress(volume);
                    String barColor = PrefsHelper.getVolumeColor(control);
                    // Start and end colors are the same string, so the bar is drawn in one solid
                    // color.
                    FloatServiceCenterControl.auxSeekBar.setBarProgressStartColor(Color.parseColor(barColor));
                    FloatServiceCenterControl.auxSeekBar.setBarProgressEndColor(Color.parseColor(barColor));
                } catch (Exception ignored) {
                }
                return true;
            case 1:
                // The connectivity cards are recolored before the page is made visible and
                // animated in.
                PanelSheets.colourConnectivityCards(control);
                FloatServiceCenterControl.containerView.setVisibility(View.VISIBLE);
                FloatServiceCenterControl.panelContainer.setVisibility(View.GONE);
                AnimationHelper.animateIn(control, FloatServiceCenterControl.containerView);
                AnimationHelper.animateOut(control, FloatServiceCenterControl.panelContainer);
                return false;
            case 2:
                FloatServiceCenterControl.overlayView.setVisibility(View.VISIBLE);
                FloatServiceCenterControl.panelContainer.setVisibility(View.GONE);
                // SCREEN_BRIGHTNESS uses the standard 0..255 range, which matches the bar maximum
                // set below. -1 is returned when the setting cannot be found.
                int brightness = Settings.System.getInt(control.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
                FloatServiceCenterControl.topSeekBar.setProgress(brightness);
                FloatServiceCenterControl.topSeekBar.setMaxValue(255);
                String brightnessColor = PrefsHelper.getBrightnessColor(control);
                FloatServiceCenterControl.topSeekBar.setBarProgressStartColor(Color.parseColor(brightnessColor));
                FloatServiceCenterControl.topSeekBar.setBarProgressEndColor(Color.parseColor(brightnessColor));
                AnimationHelper.animateIn(control, FloatServiceCenterControl.overlayView);
                AnimationHelper.animateOut(control, FloatServiceCenterControl.panelContainer);
                control.updateTimeoutLabel();
                return true;
            // Same steps as mode 0 except for the icon. A bar color of exactly "#ffffff" picks the
            // plain mute or sound icon, and any other color picks the white variant.
            case 3:
                FloatServiceCenterControl.volumeLayout.setVisibility(View.VISIBLE);
                FloatServiceCenterControl.panelContainer.setVisibility(View.GONE);
                AnimationHelper.animateIn(control, FloatServiceCenterControl.volumeLayout);
                AnimationHelper.animateOut(control, FloatServiceCenterControl.panelContainer);
                control.updateTimeoutLabel();
                try {
                    int volume = VolumeHelper.getMusicVolume(control);
                    String colorString = PrefsHelper.getVolumeColor(control);
                    if (volume <= 0) {
                        if (colorString.equals("#ffffff")) {
                            FloatServiceCenterControl.soundIcon.setBackgroundResource(R.drawable.icenter_mute);
                        } else {
                            FloatServiceCenterControl.soundIcon.setBackgroundResource(R.drawable.icenter_mute_white);
                        }
                    } else if (colorString.equals("#ffffff")) {
                        FloatServiceCenterControl.soundIcon.setBackgroundResource(R.drawable.icenter_sound);
                    } else {
                        FloatServiceCenterControl.soundIcon.setBackgroundResource(R.drawable.icenter_sound_white);
                    }
                    FloatServiceCenterControl.auxSeekBar.setMaxValue(15);
                    FloatServiceCenterControl.auxSeekBar.setProgress(volume);
                    String barColor = PrefsHelper.getVolumeColor(control);
                    FloatServiceCenterControl.auxSeekBar.setBarProgressStartColor(Color.parseColor(barColor));
                    FloatServiceCenterControl.auxSeekBar.setBarProgressEndColor(Color.parseColor(barColor));
                } catch (Exception ignored) {
                }
                return true;
            // Identical to mode 1, including the false return that leaves the press unconsumed.
            case 4:
                PanelSheets.colourConnectivityCards(control);
                FloatServiceCenterControl.containerView.setVisibility(View.VISIBLE);
                FloatServiceCenterControl.panelContainer.setVisibility(View.GONE);
                AnimationHelper.animateIn(control, FloatServiceCenterControl.containerView);
                AnimationHelper.animateOut(control, FloatServiceCenterControl.panelContainer);
                return false;
            default:
                FloatServiceCenterControl.overlayView.setVisibility(View.VISIBLE);
                FloatServiceCenterControl.panelContainer.setVisibility(View.GONE);
                // brightness and brightnessColor are declared in case 2 but are in scope for the
                // whole switch block, so this branch assigns them without redeclaring.
                brightness = Settings.System.getInt(control.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
                FloatServiceCenterControl.topSeekBar.setProgress(brightness);
                FloatServiceCenterControl.topSeekBar.setMaxValue(255);
                brightnessColor = PrefsHelper.getBrightnessColor(control);
                FloatServiceCenterControl.topSeekBar.setBarProgressStartColor(Color.parseColor(brightnessColor));
                FloatServiceCenterControl.topSeekBar.setBarProgressEndColor(Color.parseColor(brightnessColor));
                AnimationHelper.animateIn(control, FloatServiceCenterControl.overlayView);
                AnimationHelper.animateOut(control, FloatServiceCenterControl.panelContainer);
                control.updateTimeoutLabel();
                return true;
        }
    }
}
