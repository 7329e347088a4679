/*
 * Stand-in for the recorder class of a screen recorder library that the app calls but that is not
 * served by Maven Central. Written from its callers (LauncherAppActivity, CaptureScreenActivity,
 * HBCaptureScreen, HBCaptureScreen2, CaptureCountdownTimer): the callers set the fields, then hand
 * over the screen-capture consent; ScreenRecordService records with MediaProjection and
 * MediaRecorder into outputPath/outputFileName.mp4, or into fileUri when scopedStorage is set.
 */
package com.hbisoft.hbrecorder;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;


public class HBRecorder {
    public Context context;
    public int audioBitrate = 128000;
    public int audioSamplingRate = 44100;
    public boolean micEnabled = true;
    /** Set by LauncherAppActivity, always to false: only the microphone is recorded. */
    public boolean systemAudioEnabled;
    public boolean hdVideo = true;
    /** HBCaptureScreen2's custom mode; a size or bitrate of 0 keeps the one hdVideo gives. */
    public int videoWidth;
    public int videoHeight;
    public int videoBitrate;
    public int videoFrameRate = 30;
    public int videoEncoder = MediaRecorder.VideoEncoder.H264;
    public int outputFormat = MediaRecorder.OutputFormat.MPEG_4;
    public int audioSource = MediaRecorder.AudioSource.MIC;
    public String notificationTitle;
    public String notificationMessage;
    public String outputFileName;
    public String outputPath;
    public boolean scopedStorage;
    public Uri fileUri;
    int iconResource;
    int screenWidth;
    int screenHeight;
    int screenDensity;
    final HBRecorderListener listener;

    public HBRecorder(Context context, HBRecorderListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        init();
    }

    /** Reads the display size and density the recording is made at. */
    public void init() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDensity = metrics.densityDpi;
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    /** Starts the recording service with the consent result and the settings made so far. */
    public void startWithResult(Intent data, int resultCode) {
        int width = videoWidth > 0 ? videoWidth : hdVideo ? screenWidth : screenWidth / 2;
        int height = videoHeight > 0 ? videoHeight : hdVideo ? screenHeight : screenHeight / 2;
        Intent service = new Intent(context, ScreenRecordService.class)
                .putExtra(ScreenRecordService.EXTRA_RESULT_CODE, resultCode)
                .putExtra(ScreenRecordService.EXTRA_DATA, data)
                .putExtra(ScreenRecordService.EXTRA_WIDTH, width & ~1)
                .putExtra(ScreenRecordService.EXTRA_HEIGHT, height & ~1)
                .putExtra(ScreenRecordService.EXTRA_DENSITY, screenDensity)
                .putExtra(ScreenRecordService.EXTRA_VIDEO_BITRATE, videoBitrate > 0 ? videoBitrate : hdVideo ? 8000000 : 2500000)
                .putExtra(ScreenRecordService.EXTRA_FRAME_RATE, videoFrameRate)
                .putExtra(ScreenRecordService.EXTRA_VIDEO_ENCODER, videoEncoder)
                .putExtra(ScreenRecordService.EXTRA_OUTPUT_FORMAT, outputFormat)
                .putExtra(ScreenRecordService.EXTRA_MIC, micEnabled)
                .putExtra(ScreenRecordService.EXTRA_AUDIO_SOURCE, audioSource)
                .putExtra(ScreenRecordService.EXTRA_AUDIO_BITRATE, audioBitrate)
                .putExtra(ScreenRecordService.EXTRA_AUDIO_SAMPLING_RATE, audioSamplingRate)
                .putExtra(ScreenRecordService.EXTRA_ICON, iconResource)
                .putExtra(ScreenRecordService.EXTRA_TITLE, notificationTitle)
                .putExtra(ScreenRecordService.EXTRA_MESSAGE, notificationMessage)
                .putExtra(ScreenRecordService.EXTRA_FILE_NAME, outputFileName)
                .putExtra(ScreenRecordService.EXTRA_PATH, outputPath);
        if (scopedStorage && fileUri != null) {
            service.putExtra(ScreenRecordService.EXTRA_URI, fileUri.toString());
        }
        ScreenRecordService.listener = listener;
        ScreenRecordService.recording = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(service);
            } else {
                context.startService(service);
            }
        } catch (RuntimeException e) {
            ScreenRecordService.recording = false;
            listener.onRecordingError(ScreenRecordService.ERROR_START, String.valueOf(e.getMessage()));
        }
    }

    /** True from the start of a recording until its service ends. */
    public boolean isBusyRecording() {
        return ScreenRecordService.recording;
    }

    /** Stops the service; it finishes the file and reports completion. */
    public void stopScreenRecording() {
        context.stopService(new Intent(context, ScreenRecordService.class));
    }
}
