/*
 * Dialog button handler. Kind 0 opens the system screen where the user allows this app to modify
 * system settings, pointed at this package through a "package:" URI. Any other kind does nothing.
 */
package app.controlcenter.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.calrinia.capture_control_center.PositionActivity;

public final class WriteSettingsDialogListener2 implements DialogInterface.OnClickListener {
    public final PositionActivity activity;
    public final int kind;

    public WriteSettingsDialogListener2(PositionActivity positionActivity, int kind) {
        this.kind = kind;
        this.activity = positionActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                PositionActivity activity = this.activity;
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                // The activity can tell this result apart from others by the request code
                // 123432433.
                activity.startActivityForResult(intent, 123432433);
                return;
            default:
                return;
        }
    }
}
