package com.calrinia.capture_control_center;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import app.capture.settings.HdCaptureSettingFragment;
import app.capture.settings.RecordListFragment;
import app.controlcenter.ui.CaptureCountdownTimer;
import app.controlcenter.ui.FragmentListPagerAdapter;
import com.hbisoft.hbrecorder.HBRecorderListener;
import com.hbisoft.hbrecorder.HBRecorder;

/**
 * The screen recorder screen: the list of recorded videos and the recording settings, as two pages.
 * The list's start card asks for capture consent, counts down three seconds, then records into the
 * CaptureRecord folder with the quick-mode or the custom-mode settings.
 */
public class HBCaptureScreen2 extends FragmentActivity implements HBRecorderListener {

    /** Screen width and height in pixels; the list and its dialogs are sized from them. */
    public static int screenWidth;
    public static int screenHeight;
    /** Static, so a recording outlives this screen. */
    public static HBRecorder recordingManager;
    /** The recorder values of the custom-mode entries, in the order of res/values/capture.xml. */
    private static final int[] AUDIO_SOURCES = {MediaRecorder.AudioSource.MIC, MediaRecorder.AudioSource.CAMCORDER,
            MediaRecorder.AudioSource.MIC};
    private static final int[] VIDEO_ENCODERS = {MediaRecorder.VideoEncoder.H264, MediaRecorder.VideoEncoder.H264,
            MediaRecorder.VideoEncoder.H263, MediaRecorder.VideoEncoder.HEVC, MediaRecorder.VideoEncoder.MPEG_4_SP,
            MediaRecorder.VideoEncoder.VP8};
    private static final int[] VIDEO_WIDTHS = {426, 640, 854, 1280, 1920};
    private static final int[] VIDEO_HEIGHTS = {240, 360, 480, 720, 1080};
    private static final int[] FRAME_RATES = {60, 50, 48, 30, 25, 24};
    private static final int[] VIDEO_BITRATES = {0, 12000000, 8000000, 4000000, 2000000, 1000000};
    private static final int[] OUTPUT_FORMATS = {MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.OutputFormat.MPEG_4,
            MediaRecorder.OutputFormat.THREE_GPP, MediaRecorder.OutputFormat.WEBM};
    /** Shows the countdown; set by the start card, null until then. */
    public TextView timerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        if (recordingManager == null) {
            recordingManager = new HBRecorder(this, this);
        }
        setContentView(R.layout.hb_capture_screen2);
        ArrayList pages = new ArrayList();
        pages.add(new RecordListFragment(this));
        pages.add(new HdCaptureSettingFragment());
        ((ViewPager2) findViewById(R.id.view_pager_capture)).setAdapter(new FragmentListPagerAdapter(this, pages));
    }

    /** Asks for screen-capture consent; the countdown shows in the given view. */
    public void startCapture(TextView timerView) {
        this.timerView = timerView;
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        startActivityForResult(manager.createScreenCaptureIntent(), 777);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 777 && resultCode == RESULT_OK) {
            // The settings page's quick mode (1): HD, and audio when it may be recorded. Its custom
            // mode (2): the seven preferences of record_preferences.xml, by the index of the chosen
            // entry; "Default" and "Auto" keep the quick mode's values.
            SharedPreferences preferences = getSharedPreferences("control_center", Context.MODE_PRIVATE);
            SharedPreferences custom = preferences.getInt("mode_setting_record", 1) == 2
                    ? PreferenceManager.getDefaultSharedPreferences(this) : null;
            recordingManager.hdVideo = preferences.getBoolean("hd_record", false);
            recordingManager.micEnabled = (custom != null ? custom.getBoolean("key_record_audio", true)
                    : preferences.getBoolean("audio_quick_record", true))
                    && checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            recordingManager.audioSource = AUDIO_SOURCES[choice(custom, "key_audio_source", 0)];
            recordingManager.videoEncoder = VIDEO_ENCODERS[choice(custom, "key_video_encoder", 0)];
            int resolution = choice(custom, "key_video_resolution", -1);
            recordingManager.videoWidth = resolution < 0 ? 0 : VIDEO_WIDTHS[resolution];
            recordingManager.videoHeight = resolution < 0 ? 0 : VIDEO_HEIGHTS[resolution];
            recordingManager.videoFrameRate = FRAME_RATES[choice(custom, "key_video_fps", 3)];
            recordingManager.videoBitrate = VIDEO_BITRATES[choice(custom, "key_video_bitrate", 0)];
            recordingManager.outputFormat = OUTPUT_FORMATS[choice(custom, "key_output_format", 0)];
            new CaptureCountdownTimer(this, data, resultCode).start();
        }
    }

    /** The stored entry index of a custom-mode list, or the quick mode's index without custom mode. */
    private static int choice(SharedPreferences custom, String key, int quick) {
        return custom == null ? quick : Integer.parseInt(custom.getString(key, String.valueOf(quick)));
    }

    @Override
    public void onRecordingStart() {
        Log.i("HBCaptureScreen2", "recording started");
    }

    @Override
    public void onRecordingComplete() {
        Log.i("HBCaptureScreen2", "recording complete");
    }

    @Override
    public void onRecordingError(int errorCode, String reason) {
        Log.e("HBCaptureScreen2", "recording error " + errorCode + ": " + reason);
    }

    @Override
    public void onRecordingPause() {
    }

    @Override
    public void onRecordingStop() {
    }
}
