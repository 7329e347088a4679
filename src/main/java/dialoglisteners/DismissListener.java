package dialoglisteners;

import android.content.DialogInterface;

/**
 * Negative button of the colour picker dialog: closes the dialog and keeps the row's colour.
 * Kind 1 is used by ColorSelectClickListener and kind 2 by ColorSwatchClickListener; both only
 * dismiss.
 */
public final class DismissListener implements DialogInterface.OnClickListener {
    public DismissListener(int kind, Object owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
