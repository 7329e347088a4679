/*
 * Handles a dialog button about the write-settings permission in CustomControlCenterActivity. Mode
 * 0 does nothing, and any other mode opens the system screen for letting this app modify system
 * settings.
 */
package app.controlcenter.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.calrinia.capture_control_center.CustomControlCenterActivity;

public final class WriteSettingsDialogListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final CustomControlCenterActivity activity;

    public WriteSettingsDialogListener(CustomControlCenterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                return;
            default:
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                // The result comes back to the activity's onActivityResult with request code
                // 123432433, the same code MenuDialogClickListener uses.
                activity.startActivityForResult(intent, 123432433);
                return;
        }
    }
}
