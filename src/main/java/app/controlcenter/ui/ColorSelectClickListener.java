package app.controlcenter.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calrinia.capture_control_center.ColorEnableActivity;
import dialogparams.ContextHolder;
import prefs.PrefsHelper;
import colorpicker.ColorPickerDialogBuilder;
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

    public ColorSelectClickListener(ColorEnableActivity colorEnableActivity, CardView cardView, TextView textView, int n) {
        this.kind = n;
        this.activity = colorEnableActivity;
        this.colorCard = cardView;
        this.hexText = textView;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ColorPickerDialogBuilder colorPickerDialogBuilder = new ColorPickerDialogBuilder(this.activity);
                colorPickerDialogBuilder.initPickerView();
                // Guarded because colorPickerView may still be null after initPickerView.
                if (colorPickerDialogBuilder.colorPickerView != null) {
                    colorPickerDialogBuilder.colorPickerView.setPreferenceName("MyColorPickerDialog");
                }
                // ColorPickedCallback kind 0 casts its target to ColorSelectClickListener, so this
                // listener must be passed with kind 0.
                colorPickerDialogBuilder.setColorListener(new ColorPickedCallback(0, this));
                colorPickerDialogBuilder.setDismissListener(new DismissListener(1, this));
                colorPickerDialogBuilder.alphaSlideBarEnabled = true;
                colorPickerDialogBuilder.brightnessSlideBarEnabled = true;
                colorPickerDialogBuilder.bottomSpace = com.bumptech.glide.e_2.j(((ContextHolder) colorPickerDialogBuilder.params).context, 12);
                colorPickerDialogBuilder.create().show();
                break;
            }
            default: {
                // The same literal is used for the card, the label and storage, and all three must
                // stay identical. It is stored with the leading "#", the same form
                // ColorPickedCallback saves.
                int n = Color.parseColor("#b300e0");
                this.colorCard.setCardBackgroundColor(n);
                this.hexText.setText((CharSequence) "#b300e0");
                PrefsHelper.saveAccentColor(this.activity, "#b300e0");
            }
        }
    }
}
