/*
 * Drives one recorder, kept across visits, from a single toggle button. onCreate labels the button
 * from isBusyRecording. startRecording asks for capture consent under request code 777.
 * onActivityResult applies the quality and output folder and starts the recorder. The completion
 * and error callbacks set the label back to start.
 */
package com.calrinia.capture_control_center;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.controlcenter.ui.BaseActivity;
import app.controlcenter.ui.RecordToggleClickListener;
import app.controlcenter.ui.ScreenCheckedListener;
import com.hbisoft.hbrecorder.HBRecorderListener;
import com.hbisoft.hbrecorder.HBRecorder;

/**
 * A record button with an HD/SD choice. The button checks the permissions, then stops a running
 * recording or asks for capture consent and records into the CaptureRecord folder.
 */
public class HBCaptureScreen extends BaseActivity implements HBRecorderListener {

    /** Static, so the next visit can stop a running recording. */
    public static HBRecorder recordingManager;
    public boolean permissionsGranted;
    /**
     * Copied into hdVideo only when consent comes back, so a change made during a recording
     * applies to the next one.
     */
    public boolean hdQuality = true;
    public TextView recordButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hb_capture_screen);
        // The recorder is built only once, with the activity of the first visit as its listener,
        // and later visits reuse it unchanged.
        if (recordingManager == null) {
            recordingManager = new HBRecorder(this, this);
        }
        recordButton = findViewById(R.id.record_button);
        // A recording begun on an earlier visit still shows the stop label here.
        recordButton.setText(recordingManager.isBusyRecording() ? R.string.stop_recording : R.string.start_recording);
        recordButton.setOnClickListener(new RecordToggleClickListener(this));
        ((RadioGroup) findViewById(R.id.quality_group)).setOnCheckedChangeListener(new ScreenCheckedListener(this, 1));
    }

    /** True when the permission is granted; otherwise asks for it and returns false. */
    public boolean checkOrRequestPermission(int requestCode, String permission) {
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The user's answer arrives later in onRequestPermissionsResult, so false means the
        // request is pending, not that it was refused.
        requestPermissions(new String[]{permission}, requestCode);
        return false;
    }

    public void startRecording() {
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        // The 777 request code must match the one checked in onActivityResult.
        startActivityForResult(manager.createScreenCaptureIntent(), 777);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled consent dialog gives a result other than RESULT_OK, leaving the recorder
        // idle and the label unchanged.
        if (requestCode == 777 && resultCode == RESULT_OK) {
            recordingManager.hdVideo = hdQuality;
            recordingManager.outputPath = getExternalFilesDir("") + "/CaptureRecord";
            // Quality and path are set before this call, so the recorder starts with them.
            recordingManager.startWithResult(data, resultCode);
            // The label changes here, since onRecordingStart does nothing.
            recordButton.setText(R.string.stop_recording);
        }
    }

    @Override
    public void onRecordingStart() {
    }

    @Override
    public void onRecordingComplete() {
        // Completion and error both restore the start label, so the button reads start however a
        // recording ends.
        recordButton.setText(R.string.start_recording);
        Toast.makeText(this, "Saved in CaptureRecord", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRecordingError(int errorCode, String reason) {
        recordButton.setText(R.string.start_recording);
        Toast.makeText(this, "Error recording", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRecordingPause() {
    }

    @Override
    public void onRecordingStop() {
    }
}
