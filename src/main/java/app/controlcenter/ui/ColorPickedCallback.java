/*
 * Receives the color confirmed in the picker dialog and routes it by kind to one of two click
 * listeners, reading their views and activity directly. For kind 0 the accent card and hex text
 * are updated and the value is saved through PrefsHelper.saveAirplaneColor. For kind 1 the swatch
 * card and label are updated and the value is saved under a slot chosen by the swatch index. The
 * target is cast without a check, so the kind given to the constructor must match the listener
 * type passed with it.
 */
package app.controlcenter.ui;

import com.calrinia.capture_control_center.ColorEnableActivity;
import prefs.PrefsHelper;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import prefs.PrefsEditor;

/**
 * Fired when a new color is selected from the picker dialog; shows the color and stores it.
 *
 * kind=0: ColorSelectClickListener — stores the picked accent color
 * kind=1: ColorSwatchClickListener — stores the picked color in the slot given by its index
 */
public final class ColorPickedCallback implements ColorEnvelopeListener {
    /**
     * Selects the branch in onColorSelected; any value other than 0 or 1 matches no case, so the
     * callback does nothing.
     */
    public final int kind;
    /**
     * The listener that opened the dialog. Its concrete type must agree with kind, or the cast in
     * onColorSelected throws ClassCastException.
     */
    public final Object target;

    public ColorPickedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onColorSelected(ColorEnvelope selectedColor, boolean fromUser) {
        switch (this.kind) {
            case 0: {
                ColorSelectClickListener listener = (ColorSelectClickListener) this.target;
                // The card takes the int color from the envelope, while the label and storage use
                // the hex string, so both views and storage reflect the same selection.
                listener.colorCard.setCardBackgroundColor(selectedColor.getColor());
                // The hex code is used with "#" prepended for both display and storage, so
                // FFFF00AA is shown and saved as #FFFF00AA.
                String string = selectedColor.getHexCode();
                listener.hexText.setText("#" + string);
                // fromUser is never read, so every selection reported to this callback is saved,
                // not only ones made by touch.
                PrefsHelper.saveAirplaneColor(listener.activity, "#" + string);
                break;
            }
            case 1: {
                ColorSwatchClickListener colorSwatchClickListener = (ColorSwatchClickListener) this.target;
                colorSwatchClickListener.card.setCardBackgroundColor(selectedColor.getColor());
                String string = selectedColor.getHexCode();
                colorSwatchClickListener.label.setText("#" + string);
                ColorEnableActivity activity = colorSwatchClickListener.activity;
                // The swatch index picks where the color is stored: 16 to 19 are written directly
                // under fixed keys, and 2 to 15 go through numbered PrefsHelper savers. Any other
                // index, such as 0, 1 or 20, only updates the card and label and saves nothing.
                int index = colorSwatchClickListener.index;
                // The index tests are separate ifs rather than an else chain, but index holds one
                // value, so at most one branch runs.
                if (index == 19) {
                    String color = "#" + string;
                    // PrefsHelper.preferences is a shared static that may still be null, so it is
                    // opened from the activity before the write. Once set, later writes here and
                    // in SwitchToggleListener reuse it.
                    if (PrefsHelper.preferences == null) {
                        PrefsHelper.preferences = activity.getSharedPreferences("control_center", 0);
                    }
                    // For example, index 19 with hex FF112233 stores #FF112233 under color_power.
                    PrefsEditor.putString(PrefsHelper.preferences, "color_power", color);
                }
                if (index == 18) {
                    String color = "#" + string;
                    if (PrefsHelper.preferences == null) {
                        PrefsHelper.preferences = activity.getSharedPreferences("control_center", 0);
                    }
                    PrefsEditor.putString(PrefsHelper.preferences, "color_recent", color);
                }
                if (index == 17) {
                    String color = "#" + string;
                    if (PrefsHelper.preferences == null) {
                        PrefsHelper.preferences = activity.getSharedPreferences("control_center", 0);
                    }
                    PrefsEditor.putString(PrefsHelper.preferences, "color_home", color);
                }
                if (index == 16) {
                    String color = "#" + string;
                    if (PrefsHelper.preferences == null) {
                        PrefsHelper.preferences = activity.getSharedPreferences("control_center", 0);
                    }
                    PrefsEditor.putString(PrefsHelper.preferences, "color_lockscreen", color);
                }
                if (index == 15) {
                    // Slots 2 to 15 go through per-slot PrefsHelper methods, which take the
                    // activity rather than the preferences object, so the lazy open above is not
                    // repeated here.
                    PrefsHelper.saveColorSlot15(activity, "#" + string);
                }
                if (index == 14) {
                    PrefsHelper.saveColorSlot14(activity, "#" + string);
                }
                if (index == 13) {
                    PrefsHelper.saveColorSlot13(activity, "#" + string);
                }
                if (index == 12) {
                    PrefsHelper.saveColorSlot12(activity, "#" + string);
                }
                if (index == 11) {
                    PrefsHelper.saveColorSlot11(activity, "#" + string);
                }
                if (index == 10) {
                    PrefsHelper.saveColorSlot10(activity, "#" + string);
                }
                if (index == 9) {
                    PrefsHelper.saveColorSlot9(activity, "#" + string);
                }
                if (index == 8) {
                    PrefsHelper.saveColorSlot8(activity, "#" + string);
                }
                if (index == 7) {
                    PrefsHelper.saveColorSlot7(activity, "#" + string);
                }
                if (index == 6) {
                    PrefsHelper.saveColorSlot6(activity, "#" + string);
                }
                if (index == 5) {
                    PrefsHelper.saveColorSlot5(activity, "#" + string);
                }
                if (index == 4) {
                    PrefsHelper.saveColorSlot4(activity, "#" + string);
                }
                if (index == 3) {
                    PrefsHelper.saveColorSlot3(activity, "#" + string);
                }
                if (index == 2) {
                    PrefsHelper.saveColorSlot2(activity, "#" + string);
                }
                break;
            }
        }
    }
}
