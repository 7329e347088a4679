package app.controlcenter.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calrinia.capture_control_center.ColorEnableActivity;
import prefs.PrefsHelper;
import com.skydoves.colorpickerview.ColorPickerDialog;
import dialoglisteners.DismissListener;

/**
 * Opens the color picker dialog or resets the preview card to the default color.
 *
 * - kind=0: opens the color picker dialog with a color listener
 * - other kinds: apply #b300e0 to the preview card and hex text and store it
 */
public final class ColorSelectClickListener implements View.OnClickListener {
    /**
     * Kind 0 opens the picker. Any other kind resets to #b300e0.
     */
    public final int kind;
    public final ColorEnableActivity activity;
    public final CardView colorCard;
    public final TextView hexText;

    public ColorSelectClickListener(ColorEnableActivity colorEnableActivity, CardView cardView, TextView textView, int kind) {
        this.kind = kind;
        this.activity = colorEnableActivity;
        this.colorCard = cardView;
        this.hexText = textView;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ColorPickerDialog.Builder colorPickerDialogBuilder = new ColorPickerDialog.Builder(this.activity);
                // Guarded because colorPickerView may be null.
                if (colorPickerDialogBuilder.getColorPickerView() != null) {
                    colorPickerDialogBuilder.getColorPickerView().setPreferenceName("MyColorPickerDialog");
                }
                // ColorPickedCallback kind 0 casts its target to ColorSelectClickListener, so this
                // listener must be passed with kind 0.
                colorPickerDialogBuilder.setPositiveButton("OK", new ColorPickedCallback(0, this));
                colorPickerDialogBuilder.setNegativeButton("Cancel", new DismissListener(1, this));
                colorPickerDialogBuilder.attachAlphaSlideBar(true);
                colorPickerDialogBuilder.attachBrightnessSlideBar(true);
                colorPickerDialogBuilder.setBottomSpace(12);
                colorPickerDialogBuilder.create().show();
                break;
            }
            default: {
                // The same literal is used for the card, the label and storage, and all three must
                // stay identical. It is stored with the leading "#", the same form
                // ColorPickedCallback saves.
                int color = Color.parseColor("#b300e0");
                this.colorCard.setCardBackgroundColor(color);
                this.hexText.setText("#b300e0");
                PrefsHelper.saveAirplaneColor(this.activity, "#b300e0");
            }
        }
    }
}
