/*
 * Seek bar listener that writes each progress change straight to the "control_center" shared
 * preferences, with kind choosing the key and how progress is scaled. It creates the shared
 * PrefsHelper.preferences instance on first use if nothing has set it yet.
 */
package app.controlcenter.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.calrinia.capture_control_center.PositionActivity;

import prefs.PrefsHelper;

/**
 * One listener serves several seek bars. Kinds 0 to 2 store the top bar's width, height and alpha
 * for a PositionActivity owner. The owner must be a PositionActivity or the cast throws.
 */
public final class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final Object owner;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int valueInt;
        float valueFloat;
        Context context;
        // Kinds other than 0, 1 and 2 ignore the change.
        switch (kind) {
            case 0:
                // Progress is stored as a fraction: progress 75 becomes 0.75.
                valueFloat = progress / 100.0f;
                context = (PositionActivity) owner;
                if (PrefsHelper.preferences == null) {
                    // Mode 0 is MODE_PRIVATE; the instance is cached for later calls and other
                    // readers of PrefsHelper.preferences.
                    PrefsHelper.preferences = context.getSharedPreferences("control_center", 0);
                }
                SharedPreferences.Editor edit = PrefsHelper.preferences.edit();
                edit.putFloat("width_size_top", valueFloat);
                // apply writes asynchronously, so a burst of drag events does not block the main
                // thread on disk.
                edit.apply();

                return;
            case 1:
                context = (PositionActivity) owner;
                // Height is up to 6% of the screen height: with screenHeight 2000 and progress 50,
                // 2000 * 0.06 * 50 / 100 = 60.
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
        }
    }

    /**
     * Only progress changes are stored; touch start and stop need no work.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    public SeekBarChangeHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
