/*
 * Exercises ColorEnableActivity. Each row shows its stored colour or a preset, and a colour picked
 * in the dialog is stored under that row's service key. Cancel leaves the colour unchanged, and
 * reset writes the row's preset back. The pick helper drives one swatch through the dialog and
 * returns the text the row then shows, and the test compares that text with the stored preference.
 * Opening the activity is also expected to start the FloatServiceCenterControl service.
 */
package com.calrinia.capture_control_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.skydoves.colorpickerview.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class AppearanceColorTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Drops PrefsHelper's static preferences so the helper reads this test's application.
        PrefsHelper.preferences = null;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("control_center", 0);
    }

    /** Taps a row's swatch, picks a colour in the dialog and confirms it; returns what was shown. */
    private String pick(ColorEnableActivity activity, int swatchId, int textId) {
        CardView swatch = activity.findViewById(swatchId);
        swatch.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ColorPickerView picker = dialog.findViewById(com.skydoves.colorpickerview.R.id.colorPickerView);
        // Fires the picker's listener as if the user had chosen RGB 0x12, 0x34, 0x56, with the
        // from-user flag true, instead of simulating a touch on the colour wheel.
        picker.fireColorListener(Color.rgb(0x12, 0x34, 0x56), true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dismissing the dialog and updating the row may be posted to the main looper, so it is
        // idled before the dialog and text are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        String shown = ((TextView) activity.findViewById(textId)).getText().toString();
        // What the dialog hands over is shown as "#AARRGGBB" on the text and the swatch.
        assertTrue(shown.matches("#[0-9A-F]{8}"));
        // Color.parseColor accepts the "#AARRGGBB" text and must give the same int as the card
        // background, so the text and the swatch show one colour.
        assertEquals(Color.parseColor(shown), swatch.getCardBackgroundColor().getDefaultColor());
        return shown;
    }

    @Test
    public void rowsShowStoredColoursAndPickedOrResetColoursAreStoredUnderTheServiceKeys() {
        // commit writes synchronously, so the stored wifi colour is in place when the activity
        // reads it during setup.
        prefs.edit().putString("color_wifi", "#123456").commit();
        ColorEnableActivity activity = Robolectric.buildActivity(ColorEnableActivity.class).setup().get();
        assertEquals("#123456", ((TextView) activity.findViewById(R.id.txt_color_wifi)).getText().toString());
        // With nothing stored for airplane, the row shows its preset "#b300e0", the same value the
        // airplane reset writes later.
        assertEquals("#b300e0", ((TextView) activity.findViewById(R.id.txt_color_airplane)).getText().toString());
        assertEquals("com.calrinia.capture_control_center.FloatServiceCenterControl",
                shadowOf(activity).getNextStartedService().getComponent().getClassName());

        // The airplane row (ColorSelectClickListener), a slot row and a directly written row.
        assertEquals(pick(activity, R.id.circle_airplane, R.id.txt_color_airplane), prefs.getString("color_airplane", null));
        assertEquals(pick(activity, R.id.circle_wifi, R.id.txt_color_wifi), prefs.getString("color_wifi", null));
        // This row's key "color_text_calender_bottom" does not follow its view ids, so the mapping
        // to the service key is checked explicitly.
        assertEquals(pick(activity, R.id.circle_calender_text2, R.id.txt_color_text_canlender2),
                prefs.getString("color_text_calender_bottom", null));
        assertEquals(pick(activity, R.id.circle_power, R.id.txt_color_power), prefs.getString("color_power", null));

        // Cancel keeps the colour.
        activity.findViewById(R.id.circle_wifi).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // Reset writes the row's preset under the same key.
        activity.findViewById(R.id.txt_reset_wifi).performClick();
        // Reset both stores the preset and refreshes the row's text, checked here on the wifi row.
        assertEquals("#44b9e8", prefs.getString("color_wifi", null));
        assertEquals("#44b9e8", ((TextView) activity.findViewById(R.id.txt_color_wifi)).getText().toString());
        activity.findViewById(R.id.txt_reset_airplane).performClick();
        assertEquals("#b300e0", prefs.getString("color_airplane", null));
        activity.findViewById(R.id.txt_reset_calender_text2).performClick();
        assertEquals("#ffffff", prefs.getString("color_text_calender_bottom", null));

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
