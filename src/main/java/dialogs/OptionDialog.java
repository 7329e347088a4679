/*
 * Shows a message with cancel and OK buttons; both close the dialog, and OK also runs callback.
 * Cancel gets no listener, so it only dismisses.
 */
package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.calrinia.capture_control_center.R;

/**
 * Shows one option of a settings screen; OK runs the callback.
 */
public final class OptionDialog extends AlertDialog {
    /**
     * Read only when OK is tapped, so the caller may set it any time before then.
     */
    public Runnable callback;

    public OptionDialog(Activity activity, String item) {
        super(activity);
        setMessage(item);
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.helpers_cancel), (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, activity.getString(R.string.helpers_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.run();
            }
        });
    }
}
