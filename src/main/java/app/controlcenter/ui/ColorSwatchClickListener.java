/*
 * Handles taps on color swatch cards in the color settings screen. The constructor that was called
 * fixes the mode, and the mode decides whether a tap opens a picker dialog or resets that swatch
 * to a fixed color. In the reset path the index picks the preference key. The color is then saved
 * through PrefsHelper or straight into the "control_center" shared preferences. The card
 * background and label are updated with the same literal, so the screen matches what was saved.
 */
package app.controlcenter.ui;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calrinia.capture_control_center.ColorEnableActivity;
import com.skydoves.colorpickerview.ColorPickerView;

/**
 * Click listener for color swatch cards in the color-picker panel.
 * mode 0 → open the color picker dialog.
 * mode 1 → instantly apply the predefined swatch color and persist it.
 */
public final class ColorSwatchClickListener implements View.OnClickListener {

    public final ColorEnableActivity activity;
    /**
     * Identifies the swatch. In mode 1 only the values 2 to 19 match a branch, and any other value
     * leaves preferences and views unchanged.
     */
    public final int index;
    public final CardView card;
    public final TextView label;
    /**
     * Set only by the constructor: 0 opens the picker and 1 applies the preset color.
     */
    public final int mode;

    /**
     * The two constructors differ only in parameter order. Putting the index last, as here,
     * selects picker mode.
     */
    public ColorSwatchClickListener(ColorEnableActivity activity, CardView card, TextView label, int index) {
        mode = 0;
        this.activity = activity;
        this.card = card;
        this.label = label;
        this.index = index;
    }

    /**
     * Putting the index second selects preset mode.
     */
    public ColorSwatchClickListener(ColorEnableActivity activity, int index, CardView card, TextView label) {
        mode = 1;
        this.activity = activity;
        this.index = index;
        this.card = card;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                com.skydoves.colorpickerview.ColorPickerDialog.Builder builder = new com.skydoves.colorpickerview.ColorPickerDialog.Builder(activity);
                ColorPickerView pickerView = builder.getColorPickerView();
                if (pickerView != null) {
                    // Every swatch gives the picker this same preference name, so all swatches
                    // share the library's stored picker entry.
                    pickerView.setPreferenceName("MyColorPickerDialog");
                }
                // Both button handlers receive this listener, so they can reach the card, label
                // and index of the tapped swatch.
                builder.setPositiveButton("OK", new ColorPickedCallback(1, this));
                builder.setNegativeButton("Cancel", new dialoglisteners.DismissListener(2, this));
                builder.attachAlphaSlideBar(true);
                builder.attachBrightnessSlideBar(true);
                builder.setBottomSpace(12);
                // show() does not block. This handler returns while the dialog is still open, and
                // the picked color arrives later through the button callbacks.
                builder.create().show();
                return;
            }
            default: {
                // These are separate ifs rather than else-ifs, but each index value matches at
                // most one of them.
                if (index == 19) {
                    // The preferences object is cached in a static field and created on first use,
                    // so the four direct writes for indices 16 to 19 work even if nothing has
                    // opened it yet.
                    if (prefs.PrefsHelper.preferences == null) {
                        prefs.PrefsHelper.preferences = activity.getSharedPreferences("control_center", 0);
                    }
                    SharedPreferences.Editor editor = prefs.PrefsHelper.preferences.edit();
                    // apply() queues the write and returns at once, so the card and label below
                    // update without waiting for the disk.
                    editor.putString("color_power", "#66000000");
                    editor.apply();
                    card.setCardBackgroundColor(Color.parseColor("#66000000"));
                    label.setText("#66000000");
                }
                if (index == 18) {
                    if (prefs.PrefsHelper.preferences == null) {
                        prefs.PrefsHelper.preferences = activity.getSharedPreferences("control_center", 0);
                    }
                    SharedPreferences.Editor editor = prefs.PrefsHelper.preferences.edit();
                    editor.putString("color_recent", "#66000000");
                    editor.apply();
                    card.setCardBackgroundColor(Color.parseColor("#66000000"));
                    label.setText("#66000000");
                }
                if (index == 17) {
                    if (prefs.PrefsHelper.preferences == null) {
                        prefs.PrefsHelper.preferences = activity.getSharedPreferences("control_center", 0);
                    }
                    SharedPreferences.Editor editor = prefs.PrefsHelper.preferences.edit();
                    editor.putString("color_home", "#66000000");
                    editor.apply();
                    card.setCardBackgroundColor(Color.parseColor("#66000000"));
                    label.setText("#66000000");
                }
                if (index == 16) {
                    if (prefs.PrefsHelper.preferences == null) {
                        prefs.PrefsHelper.preferences = activity.getSharedPreferences("control_center", 0);
                    }
                    SharedPreferences.Editor editor = prefs.PrefsHelper.preferences.edit();
                    editor.putString("color_lockscreen", "#66000000");
                    editor.apply();
                    card.setCardBackgroundColor(Color.parseColor("#66000000"));
                    label.setText("#66000000");
                }
                if (index == 15) {
                    // Indices 2 to 15 store their color through a PrefsHelper setter instead of
                    // writing a key here.
                    prefs.PrefsHelper.setCalendarText2Color(activity, "#ffffff");
                    card.setCardBackgroundColor(Color.parseColor("#ffffff"));
                    label.setText("#ffffff");
                }
                if (index == 14) {
                    prefs.PrefsHelper.setCalendarText1Color(activity, "#ffffff");
                    card.setCardBackgroundColor(Color.parseColor("#ffffff"));
                    label.setText("#ffffff");
                }
                if (index == 13) {
                    prefs.PrefsHelper.setFlashColor(activity, "#66000000");
                    card.setCardBackgroundColor(Color.parseColor("#66000000"));
                    label.setText("#66000000");
                }
                if (index == 12) {
                    prefs.PrefsHelper.setCalculatorColor(activity, "#66000000");
                    card.setCardBackgroundColor(Color.parseColor("#66000000"));
                    label.setText("#66000000");
                }
                if (index == 11) {
                    prefs.PrefsHelper.setCameraColor(activity, "#66000000");
                    card.setCardBackgroundColor(Color.parseColor("#66000000"));
                    label.setText("#66000000");
                }
                if (index == 10) {
                    prefs.PrefsHelper.setClockColor(activity, "#66000000");
                    card.setCardBackgroundColor(Color.parseColor("#66000000"));
                    label.setText("#66000000");
                }
                if (index == 9) {
                    prefs.PrefsHelper.setCalendarColor(activity, "#b300e0");
                    card.setCardBackgroundColor(Color.parseColor("#b300e0"));
                    label.setText("#b300e0");
                }
                if (index == 8) {
                    prefs.PrefsHelper.setSoundColor(activity, "#44b9e8");
                    card.setCardBackgroundColor(Color.parseColor("#44b9e8"));
                    label.setText("#44b9e8");
                }
                if (index == 7) {
                    prefs.PrefsHelper.setBrightnessColor(activity, "#69ea00");
                    card.setCardBackgroundColor(Color.parseColor("#69ea00"));
                    label.setText("#69ea00");
                }
                if (index == 6) {
                    prefs.PrefsHelper.setSettingColor(activity, "#e50000");
                    card.setCardBackgroundColor(Color.parseColor("#e50000"));
                    label.setText("#e50000");
                }
                if (index == 5) {
                    prefs.PrefsHelper.setRotateColor(activity, "#edc700");
                    card.setCardBackgroundColor(Color.parseColor("#edc700"));
                    label.setText("#edc700");
                }
                if (index == 4) {
                    prefs.PrefsHelper.setBluetoothColor(activity, "#460cd3");
                    card.setCardBackgroundColor(Color.parseColor("#460cd3"));
                    label.setText("#460cd3");
                }
                if (index == 3) {
                    prefs.PrefsHelper.setWifiColor(activity, "#44b9e8");
                    card.setCardBackgroundColor(Color.parseColor("#44b9e8"));
                    label.setText("#44b9e8");
                }
                if (index == 2) {
                    prefs.PrefsHelper.setMobileColor(activity, "#69ea00");
                    card.setCardBackgroundColor(Color.parseColor("#69ea00"));
                    label.setText("#69ea00");
                }
            }
        }
    }
}
