/*
 * Toggles screen recording from a button. It first checks the permissions needed for the running
 * API level, then either stops an active recording or starts a new one.
 */
package app.controlcenter.ui;

import android.os.Build;
import android.view.View;

import com.calrinia.capture_control_center.HBCaptureScreen;
import com.calrinia.capture_control_center.R;

/**
 * Checks the recording permissions, then starts or stops screen recording.
 */
public final class RecordToggleClickListener implements View.OnClickListener {
    public final HBCaptureScreen activity;

    public RecordToggleClickListener(HBCaptureScreen hBCaptureScreen) {
        this.activity = hBCaptureScreen;
    }

    public final void onClick(View view) {
        boolean granted = false;
        // API 33 and up checks notifications and audio, 29 to 32 only audio, and below 29 audio
        // plus storage write. The && short-circuits, so a later permission is checked only once
        // the earlier one returns true.
        if (Build.VERSION.SDK_INT >= 33) {
            if (this.activity.checkOrRequestPermission(33, "android.permission.POST_NOTIFICATIONS") && this.activity.checkOrRequestPermission(22, "android.permission.RECORD_AUDIO")) {
                granted = true;
            }
        } else {
            granted = Build.VERSION.SDK_INT >= 29 ? this.activity.checkOrRequestPermission(22, "android.permission.RECORD_AUDIO") : this.activity.checkOrRequestPermission(22, "android.permission.RECORD_AUDIO") && this.activity.checkOrRequestPermission(23, "android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (granted) {
            // permissionsGranted is never reset here. Once true, later taps go on to record even
            // if this round's checks return false.
            this.activity.permissionsGranted = true;
        }
        if (this.activity.permissionsGranted) {
            // recordingManager is a static field, so the busy state is read from it rather than
            // from this activity instance.
            if (HBCaptureScreen.recordingManager.isBusyRecording()) {
                HBCaptureScreen.recordingManager.stopScreenRecording();
                this.activity.recordButton.setText(R.string.start_recording);
            } else {
                this.activity.startRecording();
            }
        }
    }
}
