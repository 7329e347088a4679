package app.controlcenter.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.calrinia.capture_control_center.MenuActivity;

/**
 * Click listener for dialog buttons in MenuActivity.
 * <p>
 * mode 0 → stop the preview, dismiss the dialog and uncheck the switch
 * mode 1 → stop the preview, dismiss the dialog and open accessibility settings
 * mode 3 → request the storage read permission
 * mode 2, 4 → no-op
 * other modes → open the WRITE_SETTINGS screen for this app
 */
public final class MenuDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final MenuActivity activity;

    public MenuDialogClickListener(MenuActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                // Playback is stopped and suspended before the dialog is dismissed, in both of the
                // first two modes.
                activity.pendingDialog.videoView.stopPlayback();
                activity.pendingDialog.videoView.suspend();
                activity.pendingDialog.dismiss();
                // Unchecking the switch reverts the toggle that opened this dialog.
                activity.enableSwitch.setChecked(false);
                return;
            case 1:
                activity.pendingDialog.videoView.stopPlayback();
                activity.pendingDialog.videoView.suspend();
                activity.pendingDialog.dismiss();
                // The request code marks the result returning from accessibility settings. It must
                // match the activity's result handling.
                activity.startActivityForResult(
                        new Intent("android.settings.ACCESSIBILITY_SETTINGS"), 12345612);
                return;
            case 2:
                // Modes 2 and 4 both end without any action. One breaks out and the other returns.
                break;
            case 3:
                // From API 33, image access is READ_MEDIA_IMAGES, as in PermissionDialogListener2.
                androidx.core.app.ActivityCompat.requestPermissions(activity,
                        new String[]{android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_EXTERNAL_STORAGE" : "android.permission.READ_MEDIA_IMAGES"}, 12343233);
                break;
            case 4:
                return;
            default:
                // Covers every mode not listed above, including negative values. The "package:"
                // URI opens the write-settings page for this app only.
                Intent permIntent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                permIntent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(permIntent, 123432433);
                return;
        }
    }
}
