/*
 * Runs a three-second countdown before screen recording starts. Each tick shows the remaining
 * whole seconds in the screen's timerView. On finish it closes the activity task, gives the shared
 * HBRecorder a timestamp file name and a CaptureRecord folder under the app's external files
 * directory, and then starts recording with the stored intent and mode.
 */
package app.controlcenter.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import com.calrinia.capture_control_center.HBCaptureScreen2;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;
import com.hbisoft.hbrecorder.HBRecorder;

public final class CaptureCountdownTimer extends CountDownTimer {

    public final HBCaptureScreen2 screen;
    public final Intent intent;
    public final int mode;

    public CaptureCountdownTimer(HBCaptureScreen2 screen, Intent intent, int mode) {
        super(3000L, 1000L);
        this.screen = screen;
        this.intent = intent;
        this.mode = mode;
    }

    @Override
    public void onFinish() {
        screen.finishAffinity();
        HBRecorder recordingManager = HBCaptureScreen2.recordingManager;
        String timestamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault())
                .format(new Date(System.currentTimeMillis()))
                .replace(" ", "");
        recordingManager.outputFileName = timestamp;
        File folder = new File(screen.getApplicationContext().getExternalFilesDir(""), "CaptureRecord");
        // mkdirs runs only when the folder is missing, and a failed mkdirs does not stop the
        // recording start below.
        if (!folder.exists() && folder.mkdirs()) {
            Log.i("Folder ", "created");
        }
        // The folder path is assigned before startWithResult is called, and matches the folder
        // created above.
        HBCaptureScreen2.recordingManager.outputPath =
                screen.getApplicationContext().getExternalFilesDir("") + "/CaptureRecord";
        HBCaptureScreen2.recordingManager.startWithResult(intent, mode);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2400 ms left gives 2 and the view shows "2s".
        int totalSeconds = (int) (millisUntilFinished / 1000);
        int minutes = totalSeconds / 60;
        String time = String.format("%01d", totalSeconds % 60);
        TextView timerView = screen.timerView;
        if (timerView != null) {
            timerView.setText(time + "s");
        }
    }
}
