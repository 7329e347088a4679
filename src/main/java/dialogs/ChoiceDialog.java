package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.calrinia.capture_control_center.R;

/**
 * Explains a permission before it is asked for. Kind 0 is access to photos, kind 1 is writing
 * system settings. The first listener is the cancel button, the second the allow button.
 */
public final class ChoiceDialog extends AlertDialog {
    public ChoiceDialog(Activity activity, DialogInterface.OnClickListener cancel, DialogInterface.OnClickListener allow, int kind) {
        super(activity);
        if (kind == 0) {
            setTitle(R.string.helpers_photo_title);
            setMessage(activity.getString(R.string.helpers_photo_message));
        } else {
            setTitle(R.string.helpers_write_settings_title);
            setMessage(activity.getString(R.string.helpers_write_settings_message));
        }
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.helpers_cancel), cancel);
        setButton(BUTTON_POSITIVE, activity.getString(R.string.helpers_allow), allow);
    }
}
