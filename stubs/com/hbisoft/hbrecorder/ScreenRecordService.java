/*
 * Stand-in for the foreground recording service of a screen recorder library that the app calls
 * but that is not served by Maven Central. Written from its callers (HBRecorder,
 * and CaptureScreenActivity / LauncherAppActivity, which scan the file named by filePath): it turns the
 * screen-capture consent into a MediaProjection and records the screen with MediaRecorder.
 */
package com.hbisoft.hbrecorder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns a screen-capture consent (result code and data from the start intent) into a
 * MediaProjection and records the mirrored screen into a file or content Uri. onStartCommand first
 * goes foreground, then configures MediaRecorder from intent extras with fixed defaults (720x1280,
 * 30 fps, MPEG-4/H.264). It points a virtual display at the recorder's surface and starts
 * recording. A start request is ignored while a recording runs. Failures pass through fail, which
 * reports once to the static listener and stops the service. onDestroy releases the recorder,
 * display, projection and descriptor, clears the static recording flag and reports completion only
 * after a start with no failure.
 */
public class ScreenRecordService extends Service {
    public static final String EXTRA_RESULT_CODE = "code";
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_WIDTH = "width";
    public static final String EXTRA_HEIGHT = "height";
    public static final String EXTRA_DENSITY = "density";
    public static final String EXTRA_VIDEO_BITRATE = "videoBitrate";
    public static final String EXTRA_FRAME_RATE = "frameRate";
    public static final String EXTRA_VIDEO_ENCODER = "videoEncoder";
    public static final String EXTRA_OUTPUT_FORMAT = "outputFormat";
    public static final String EXTRA_AUDIO_SOURCE = "audioSource";
    public static final String EXTRA_MIC = "mic";
    public static final String EXTRA_AUDIO_BITRATE = "audioBitrate";
    public static final String EXTRA_AUDIO_SAMPLING_RATE = "audioSamplingRate";
    public static final String EXTRA_ICON = "icon";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_FILE_NAME = "fileName";
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_URI = "uri";
    public static final int ERROR_START = 100;
    public static final int ERROR_RECORDER = 101;
    public static final int ERROR_STOP = 102;
    private static final String CHANNEL_ID = "screen_recording";

    /** Absolute path of the file being or last recorded; null when recording into a Uri. */
    public static String filePath;
    /** True from the start request until the service ends. */
    public static volatile boolean recording;
    /** The listener of the recorder that started the service. */
    public static HBRecorderListener listener;

    private MediaProjection projection;
    private MediaRecorder recorder;
    private VirtualDisplay virtualDisplay;
    private ParcelFileDescriptor outputDescriptor;
    private boolean started;
    private boolean failed;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || started) {
            return START_NOT_STICKY;
        }
        boolean audio = intent.getBooleanExtra(EXTRA_MIC, false);
        try {
            showNotification(intent, audio);
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            Intent data = intent.getParcelableExtra(EXTRA_DATA);
            projection = data == null ? null
                    : manager.getMediaProjection(intent.getIntExtra(EXTRA_RESULT_CODE, 0), data);
            if (projection == null) {
                fail(ERROR_START, "No screen capture consent");
                return START_NOT_STICKY;
            }
            // The callback must be registered before the virtual display is created.
            projection.registerCallback(new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    stopSelf();
                }
            }, new Handler(Looper.getMainLooper()));
            int width = intent.getIntExtra(EXTRA_WIDTH, 720);
            int height = intent.getIntExtra(EXTRA_HEIGHT, 1280);
            recorder = new MediaRecorder();
            recorder.setOnErrorListener((mr, what, extra) -> fail(ERROR_RECORDER, "MediaRecorder error " + what));
            if (audio) {
                recorder.setAudioSource(intent.getIntExtra(EXTRA_AUDIO_SOURCE, MediaRecorder.AudioSource.MIC));
            }
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            int format = intent.getIntExtra(EXTRA_OUTPUT_FORMAT, MediaRecorder.OutputFormat.MPEG_4);
            recorder.setOutputFormat(format);
            setOutput(intent);
            recorder.setVideoEncoder(intent.getIntExtra(EXTRA_VIDEO_ENCODER, MediaRecorder.VideoEncoder.H264));
            if (audio) {
                // WEBM takes no AAC audio
                recorder.setAudioEncoder(format == MediaRecorder.OutputFormat.WEBM ? MediaRecorder.AudioEncoder.OPUS : MediaRecorder.AudioEncoder.AAC);
                recorder.setAudioEncodingBitRate(intent.getIntExtra(EXTRA_AUDIO_BITRATE, 128000));
                recorder.setAudioSamplingRate(intent.getIntExtra(EXTRA_AUDIO_SAMPLING_RATE, 44100));
            }
            recorder.setVideoSize(width, height);
            recorder.setVideoFrameRate(intent.getIntExtra(EXTRA_FRAME_RATE, 30));
            recorder.setVideoEncodingBitRate(intent.getIntExtra(EXTRA_VIDEO_BITRATE, 2500000));
            recorder.prepare();
            virtualDisplay = projection.createVirtualDisplay("ScreenRecordService", width, height,
                    intent.getIntExtra(EXTRA_DENSITY, 160), DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    recorder.getSurface(), null, null);
            recorder.start();
            started = true;
            if (listener != null) {
                listener.onRecordingStart();
            }
        } catch (Exception e) {
            fail(ERROR_START, String.valueOf(e.getMessage()));
        }
        return START_NOT_STICKY;
    }

    /** Writes into the Uri the caller inserted, else into path/name.mp4 (a timestamp name when none is set). */
    private void setOutput(Intent intent) throws Exception {
        String uri = intent.getStringExtra(EXTRA_URI);
        if (uri != null) {
            filePath = null;
            outputDescriptor = getContentResolver().openFileDescriptor(Uri.parse(uri), "rw");
            recorder.setOutputFile(outputDescriptor.getFileDescriptor());
            return;
        }
        String name = intent.getStringExtra(EXTRA_FILE_NAME);
        if (name == null) {
            name = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date());
        }
        String path = intent.getStringExtra(EXTRA_PATH);
        File folder = path != null ? new File(path) : getExternalFilesDir("");
        folder.mkdirs();
        filePath = new File(folder, name + ".mp4").getAbsolutePath();
        recorder.setOutputFile(filePath);
    }

    private void showNotification(Intent intent, boolean audio) {
        NotificationManager notifications = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notifications.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Screen recording",
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        int icon = intent.getIntExtra(EXTRA_ICON, 0);
        Notification notification = builder
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.presence_video_online)
                .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
                .setContentText(intent.getStringExtra(EXTRA_MESSAGE))
                .setOngoing(true)
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int type = ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION;
            if (audio && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                type |= ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE;
            }
            startForeground(1, notification, type);
        } else {
            startForeground(1, notification);
        }
    }

    private void fail(int code, String reason) {
        if (failed) {
            return;
        }
        failed = true;
        if (listener != null) {
            listener.onRecordingError(code, reason);
        }
        stopSelf();
    }

    @Override
    public void onDestroy() {
        if (recorder != null) {
            try {
                if (started) {
                    recorder.stop();
                }
            } catch (RuntimeException e) {
                // A recording stopped before any frame was written has no valid file.
                fail(ERROR_STOP, String.valueOf(e.getMessage()));
            }
            recorder.release();
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
        }
        if (projection != null) {
            projection.stop();
        }
        try {
            if (outputDescriptor != null) {
                outputDescriptor.close();
            }
        } catch (Exception ignored) {
        }
        recording = false;
        stopForeground(true);
        if (started && !failed && listener != null) {
            listener.onRecordingComplete();
        }
        super.onDestroy();
    }
}
