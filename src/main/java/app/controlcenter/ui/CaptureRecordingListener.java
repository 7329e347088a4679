/*
 * Reacts to recorder events for CaptureScreenActivity, using that activity's static recorder,
 * resolver, content values and video uri. Start and error events are only logged, and pause and
 * stop are ignored.
 */
package app.controlcenter.ui;

import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import com.calrinia.capture_control_center.CaptureScreenActivity;

import com.hbisoft.hbrecorder.HBRecorderListener;

/**
 * The recorder listener of CaptureScreenActivity. When a recording is complete it publishes the
 * MediaStore entry, or has the file scanned when the recording went to a path.
 */
public final class CaptureRecordingListener implements HBRecorderListener {
    public final CaptureScreenActivity activity;

    public CaptureRecordingListener(CaptureScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordingComplete() {
        // On Android 10 and later with scoped storage, the video was written into a pending
        // MediaStore row. Setting IS_PENDING to 0 in the update makes it visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && CaptureScreenActivity.recorder.scopedStorage) {
            // The shared values are cleared first, so the update writes back only IS_PENDING.
            CaptureScreenActivity.contentValues.clear();
            CaptureScreenActivity.contentValues.put(MediaStore.Video.Media.IS_PENDING, 0);
            CaptureScreenActivity.resolver.update(CaptureScreenActivity.videoUri, CaptureScreenActivity.contentValues, null, null);
        } else {
            // Otherwise the file sits at a plain path and is handed to scanRecording with the
            // activity as both arguments.
            CaptureScreenActivity.scanRecording(activity, activity);
        }
    }

    @Override
    public void onRecordingStart() {
        Log.i("CaptureScreen", "recording started");
    }

    @Override
    public void onRecordingError(int errorCode, String reason) {
        Log.e("CaptureScreen", "recording error " + errorCode + ": " + reason);
    }

    @Override
    public void onRecordingPause() {
    }

    @Override
    public void onRecordingStop() {
    }
}
