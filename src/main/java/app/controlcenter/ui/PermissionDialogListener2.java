/*
 * Dialog button handler for LauncherAppActivity, attached by LauncherMenuClickListener to its
 * setup dialogs. Depending on kind, it requests storage read access, opens the write-settings or
 * accessibility settings screen, or stops and dismisses the activity's accessibility dialog and
 * its video. Results come back to the activity under the request codes passed here.
 */
package app.controlcenter.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.calrinia.capture_control_center.LauncherAppActivity;

/**
 * Permission dialog listener for LauncherAppActivity.
 */
public final class PermissionDialogListener2 implements DialogInterface.OnClickListener {

    /**
     * Kinds 0, 2, 3 and 4 act; kinds 1 and 5, which LauncherMenuClickListener also passes, reach
     * default and do nothing here.
     */
    public final int kind;
    public final LauncherAppActivity activity;

    public PermissionDialogListener2(LauncherAppActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // From API 33, READ_EXTERNAL_STORAGE no longer grants image access, so
                // READ_MEDIA_IMAGES is requested instead; both use request code 12343233 for the
                // activity's result callback.
                if (Build.VERSION.SDK_INT < 33) {
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 12343233);
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_MEDIA_IMAGES"}, 12343233);
                }
                break;
            case 2:
                Intent intent1 = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                intent1.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent1, 123432433);
                break;
            case 3:
                // accessDialog must already be set before kinds 3 and 4 fire, as
                // LauncherMenuClickListener kind 2 does; otherwise this throws.
                activity.accessDialog.videoView.stopPlayback();
                activity.accessDialog.videoView.suspend();
                activity.accessDialog.dismiss();
                break;
            case 4:
                activity.accessDialog.videoView.stopPlayback();
                activity.accessDialog.videoView.suspend();
                activity.accessDialog.dismiss();
                // The dialog is closed first, then accessibility settings open, with the result
                // returned to the activity under 12345612.
                activity.startActivityForResult(new Intent("android.settings.ACCESSIBILITY_SETTINGS"), 12345612);
                break;
            default:
                break;
        }
    }
}
