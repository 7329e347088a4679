package app.controlcenter.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.SeekBarPreference;

import com.calrinia.capture_control_center.PositionActivity;

import prefs.PrefsHelper;

/**
 * One listener serves several seek bars. Kinds 0 to 2 store the top bar's width, height and alpha
 * for a PositionActivity owner, and any other kind drives a SeekBarPreference owner. The owner
 * must match the kind or the cast throws.
 */
public final class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final Object owner;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int valueInt;
        float valueFloat;
        Context context;
        switch (kind) {
            case 0:
                // Progress is read as a percentage and stored as a fraction, so 50 becomes 0.5f.
                valueFloat = progress / 100.0f;
                context = (PositionActivity) owner;
                // The shared "control_center" preferences are opened lazily by whichever handler
                // writes first. Mode 0 is MODE_PRIVATE.
                if (PrefsHelper.preferences == null) {
                    PrefsHelper.preferences = context.getSharedPreferences("control_center", 0);
                }
                SharedPreferences.Editor edit = PrefsHelper.preferences.edit();
                edit.putFloat("width_size_top", valueFloat);
                // apply() writes asynchronously, so a stream of progress ticks never blocks the UI
                // thread.
                edit.apply();

                return;
            case 1:
                context = (PositionActivity) owner;
                // Height is at most 6% of the screen height and is truncated toward zero. With
                // screenHeight 2000 and progress 50, 2000 * 0.06 * 50 / 100 = 60.
                valueInt = (int) (PositionActivity.screenHeight * 0.06 * progress / 100.0);
                if (PrefsHelper.preferences == null) {
                    PrefsHelper.preferences = context.getSharedPreferences("control_center", 0);
                }
                SharedPreferences.Editor editor = PrefsHelper.preferences.edit();
                editor.putInt("height_size_top", valueInt);
                editor.apply();

                return;
            case 2:
                valueFloat = progress / 100.0f;
                context = (PositionActivity) owner;
                if (PrefsHelper.preferences == null) {
                    PrefsHelper.preferences = context.getSharedPreferences("control_center", 0);
                }
                SharedPreferences.Editor editor2 = PrefsHelper.preferences.edit();
                editor2.putFloat("alpha_size_top", valueFloat);
                editor2.apply();
                return;
            default:
                if (fromUser) {
                    SeekBarPreference seekBarPreference = (SeekBarPreference) owner;
                    // A user change is committed at once only when the preference updates
                    // continuously or no drag is in progress. Otherwise it waits for
                    // onStopTrackingTouch.
                    if (seekBarPreference.mUpdatesContinuously || !seekBarPreference.mTrackingTouch) {
                        seekBarPreference.syncValueInternal(seekBar);
                        return;
                    }
                }
                // Only refresh the shown value while the change is not committed
                SeekBarPreference seekBarPreference2 = (SeekBarPreference) owner;
                // The shown value is offset by the preference minimum, so min 10 and progress 5
                // shows 15.
                int i = seekBarPreference2.mMin + progress;
                TextView textView = seekBarPreference2.mSeekBarValueTextView;
                if (textView != null) {
                    textView.setText(String.valueOf(i));
                    return;
                }
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (kind) {
            case 0:
            case 1:
            case 2:
                break;
            // Flags a drag in progress so onProgressChanged defers committing.
            default:
                ((SeekBarPreference) owner).mTrackingTouch = true;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (kind) {
            case 0:
            case 1:
            case 2:
                break;
            default:
                SeekBarPreference seekBarPreference = (SeekBarPreference) owner;
                seekBarPreference.mTrackingTouch = false;
                // Syncs only if the final position differs from the stored value, which skips a
                // redundant commit.
                int progress = seekBar.getProgress() + seekBarPreference.mMin;
                if (progress != seekBarPreference.mSeekBarValue) {
                    seekBarPreference.syncValueInternal(seekBar);
                }
        }
    }

    public SeekBarChangeHandler(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }
}
