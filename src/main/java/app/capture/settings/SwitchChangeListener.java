/*
 * Reacts to a settings switch for HdCaptureSettingFragment. Depending on mode, the new checked
 * state either switches the fragment between its quick and custom settings or is saved as the
 * audio_quick_record flag. The preferences are kept in PrefsHelper.preferences, which all callers
 * share.
 */
package app.capture.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import prefs.PrefsHelper;

/**
 * mode selects the behaviour. 0 maps checked to quick mode, 1 maps checked to custom mode,
 * and any other value stores the audio_quick_record flag.
 */
public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final HdCaptureSettingFragment mSettingFragment;
    public final int mode;

    public SwitchChangeListener(HdCaptureSettingFragment settingFragment, int mode) {
        this.mode = mode;
        mSettingFragment = settingFragment;

    }
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.mode) {
            case 0:
                // Mode 0 and mode 1 are mirror images, so a switch showing the opposite choice can
                // drive the same two fragment methods.
                if (!isChecked) {
                    mSettingFragment.applyCustomSetting();
                } else {
                    mSettingFragment.applyQuickSetting();
                }
                break;
            case 1:
                if (isChecked) {
                    mSettingFragment.applyCustomSetting();
                } else {
                    mSettingFragment.applyQuickSetting();
                }
                break;
            default:
                // requireContext throws IllegalStateException if the fragment is not attached when
                // the switch changes.
                Context context = mSettingFragment.requireContext();
                // Shared preferences are opened lazily and cached
                if (PrefsHelper.preferences == null) {
                    // The "control_center" file opened here is stored for later use, so any code
                    // that reads PrefsHelper.preferences sees this flag.
                    PrefsHelper.preferences = context.getSharedPreferences("control_center", Context.MODE_PRIVATE);
                }
                SharedPreferences.Editor edit = PrefsHelper.preferences.edit();
                edit.putBoolean("audio_quick_record", isChecked);
                // apply commits to memory at once and writes to disk in the background, so a read
                // right after sees the new value.
                edit.apply();
                break;
        }

    }
}
