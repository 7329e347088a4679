/*
 * Checks the handle settings screen. The side radio buttons and the width, height and alpha bars
 * write to the control_center keys the service reads, and a new screen shows the stored values
 * again. A second test checks the write-settings explainer, which PrefsHelper.setShowDialog turns
 * on: it starts the system screen for a result and is not shown again after a pause and resume.
 */
package com.calrinia.capture_control_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import prefs.PrefsHelper;

/** Handle position and size, PositionActivity, opened from the menu's first row. */
@RunWith(RobolectricTestRunner.class)
public class StartPositionTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sideAndSizesAreStoredUnderTheServiceKeysAndShownAgain() {
        SharedPreferences prefs = app.getSharedPreferences("control_center", 0);
        PositionActivity activity = Robolectric.buildActivity(PositionActivity.class).setup().get();
        SeekBar width = activity.findViewById(R.id.seek_width);
        SeekBar height = activity.findViewById(R.id.seek_height);
        SeekBar alpha = activity.findViewById(R.id.seek_alpha);
        // nothing stored yet: the service's defaults (half width, half alpha, 4 of 6 % height)
        assertEquals(50, width.getProgress());
        // Height progress is rebuilt from a pixel value, so integer rounding may move it up to 3
        // steps from 67.
        assertTrue(Math.abs(height.getProgress() - 67) <= 3);
        assertEquals(50, alpha.getProgress());

        ((RadioButton) activity.findViewById(R.id.radio_left)).performClick();
        assertEquals("left", prefs.getString("change_postion", null));
        // Each setProgress writes at once; width and alpha are stored as progress divided by 100,
        // so 80 gives 0.8 and 20 gives 0.2.
        width.setProgress(80);
        height.setProgress(100);
        alpha.setProgress(20);
        assertEquals(0.8f, prefs.getFloat("width_size_top", 0), 0.001f);
        // Full height progress stores 6 % of the screen height in pixels, truncated: a
        // 1280-pixel-high screen gives 76.
        assertEquals((int) (PositionActivity.screenHeight * 0.06), prefs.getInt("height_size_top", 0));
        assertEquals(0.2f, prefs.getFloat("alpha_size_top", 0), 0.001f);

        PositionActivity again = Robolectric.buildActivity(PositionActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.radio_left)).isChecked());
        assertEquals(80, ((SeekBar) again.findViewById(R.id.seek_width)).getProgress());
        assertEquals(20, ((SeekBar) again.findViewById(R.id.seek_alpha)).getProgress());

        again.findViewById(R.id.radio_right).performClick();
        assertEquals("right", prefs.getString("change_postion", null));
        again.findViewById(R.id.btn_back).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void writeSettingsExplainerOpensTheSystemScreenOnce() {
        // With the dialog flag set, setup alone shows the explainer, so it is the latest dialog
        // without any click.
        PrefsHelper.setShowDialog(app, true);
        ActivityController<PositionActivity> controller = Robolectric.buildActivity(PositionActivity.class).setup();
        PositionActivity activity = controller.get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", started.intent.getAction());
        assertEquals(123432433, started.requestCode);

        // Pausing and resuming shows no new dialog: the latest one is still the explainer that was
        // already answered.
        controller.pause().resume();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }
}
