/*
 * The mode chooses between two jobs. Modes 0 and 2 set a flag through PrefsHelper when the app
 * cannot yet write system settings. The other modes set the music volume through VolumeHelper. The
 * default mode also points the static soundIcon on FloatServiceCenterControl at a sound or mute
 * image, based on the volume read back afterwards. Exceptions from the volume calls are caught and
 * dropped.
 */
package app.controlcenter.ui;

import android.content.Context;
import android.provider.Settings;

import com.calrinia.capture_control_center.FloatServiceCenterControl;
import com.calrinia.capture_control_center.R;

import kotlin.jvm.functions.Function1;
import prefs.PrefsHelper;
import helpers.VolumeHelper;

/**
 * Callback taking one Integer. Modes 0 and 2 ignore the value; modes 1, 3 and any other mode pass
 * it to VolumeHelper.setMusicVolume.
 */
public final class VolumeConsumer implements Function1 {
    public final int mode;
    public final Context context;

    public VolumeConsumer(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    public final void apply(Integer volume) {
        int mode = this.mode;
        Context context = this.context;
        switch (mode) {
            case 0:
                // Nothing is written if settings can already be written or the flag is already
                // set. Repeated calls therefore store the flag at most once until something clears
                // it.
                if (Settings.System.canWrite(context) || PrefsHelper.getNeedWriteSettings(context)) {
                    return;
                }
                PrefsHelper.setNeedWriteSettings(context, true);
                return;
            case 1:
                try {
                    VolumeHelper.setMusicVolume(context, volume);
                    return;
                } catch (Exception e) {
                    e.getMessage();
                    return;
                }
            case 2:
                if (Settings.System.canWrite(context) || PrefsHelper.getNeedWriteSettings(context)) {
                    return;
                }
                PrefsHelper.setNeedWriteSettings(context, true);
                return;
            case 3:
                try {
                    VolumeHelper.setMusicVolume(context, volume);
                    return;
                } catch (Exception e) {
                    e.getMessage();
                    return;
                }
            default:
                try {
                    VolumeHelper.setMusicVolume(context, volume);
                    // The icon follows the volume read back after the call, not the value
                    // requested. A reading of 0 gives the mute icon, and 1 or more gives the sound
                    // icon.
                    if (VolumeHelper.getMusicVolume(context) > 0) {
                        // If soundIcon is null, the exception is caught and the icon keeps its
                        // previous image.
                        FloatServiceCenterControl.soundIcon.setBackgroundResource(R.drawable.icenter_sound_white);
                        return;
                    } else {
                        FloatServiceCenterControl.soundIcon.setBackgroundResource(R.drawable.icenter_mute_white);
                        return;
                    }
                } catch (Exception e) {
                    e.getMessage();
                    return;
                }
        }
    }

    @Override
    public final Object invoke(Object value) {
        // Every mode forwards the same way. A non-Integer argument fails the cast here, outside
        // the catches in apply.
        switch (this.mode) {
            case 0:
                apply((Integer) value);
                return null;
            case 1:
                apply((Integer) value);
                return null;
            case 2:
                apply((Integer) value);
                return null;
            case 3:
                apply((Integer) value);
                return null;
            default:
                apply((Integer) value);
                return null;
        }
    }
}
