package com.calrinia.capture_control_center;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import app.capture.settings.HdCaptureSettingFragment;
import app.capture.settings.RecordListFragment;
import app.controlcenter.ui.CaptureCountdownTimer;
import app.controlcenter.ui.FragmentListPagerAdapter;
import recording.RecordingListener;
import recording.RecordingManager;

/**
 * The screen recorder screen: the list of recorded videos and the recording settings, as two pages.
 * The list's start card asks for capture consent, counts down three seconds, then records into the
 * CaptureRecord folder with the quick-mode settings.
 */
public class HBCaptureScreen2 extends FragmentActivity implements RecordingListener {

    /** Screen width and height in pixels; the list and its dialogs are sized from them. */
    public static int M;
    public static int N;
    /** Static, so a recording outlives this screen. */
    public static RecordingManager recordingManager;
    /** Shows the countdown; set by the start card, null until then. */
    public TextView timerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        M = displayMetrics.widthPixels;
        N = displayMetrics.heightPixels;
        if (recordingManager == null) {
            recordingManager = new RecordingManager(this, this);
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
            // The quick-mode settings of the settings page: HD, and audio when it may be recorded.
            SharedPreferences preferences = getSharedPreferences("control_center", 0);
            recordingManager.hdVideo = preferences.getBoolean("hd_record", false);
            recordingManager.micEnabled = preferences.getBoolean("audio_quick_record", true)
                    && checkSelfPermission("android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED;
            new CaptureCountdownTimer(this, data, resultCode).start();
        }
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
