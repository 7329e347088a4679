/*
 * Tests the HBCaptureScreen2 recorder screen end to end under Robolectric. It covers listing
 * recordings in the external "CaptureRecord" folder, deleting one with confirmation, playing one
 * through a media insert and a view intent, and starting a recording after consent and a
 * countdown. It also covers custom size and frame rate, surviving a rotation, and the settings
 * page. Helpers write fake recordings, open the activity, locate a pager fragment by type, and
 * send touch taps. reset clears the static recording manager and the recorder service's recording
 * flag, which would otherwise carry over between tests.
 */
package com.calrinia.capture_control_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.viewpager2.widget.ViewPager2;

import app.capture.settings.HdCaptureSettingFragment;
import app.capture.settings.RecordListFragment;

import com.hbisoft.hbrecorder.ScreenRecordService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** The recorder screen HBCaptureScreen2: the video list, delete, play, start with countdown, settings. */
@RunWith(RobolectricTestRunner.class)
public class CaptureRecordingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Recordings are written here, and the recorder service's "path" extra is later compared with
     * this folder.
     */
    private final File folder = new File(app.getExternalFilesDir(""), "CaptureRecord");

    @Before
    public void reset() {
        HBCaptureScreen2.recordingManager = null;
        ScreenRecordService.recording = false;
    }

    private File record(String name, long lastModified) throws Exception {
        File file = new File(folder, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is 64 zero bytes; the list only needs a file to exist, and durations
            // come from the shadow retriever's metadata.
            out.write(new byte[64]);
        }
        // Gives each fake recording an explicit modification time; the list test does not assume a
        // row order.
        file.setLastModified(lastModified);
        return file;
    }

    private HBCaptureScreen2 open() {
        HBCaptureScreen2 activity = Robolectric.buildActivity(HBCaptureScreen2.class).setup().visible().get();
        // Runs posted work, such as filling the recording list, before the caller inspects the
        // screen.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static <T extends Fragment> T page(HBCaptureScreen2 activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        // Fails with the fragment type when no such page is attached.
        throw new AssertionError(type + " not shown");
    }

    /**
     * Sends a real down and up pair at point (1, 1) rather than calling performClick, so views
     * that react to touch events receive the tap.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void listShowsEveryRecordingAndDeleteAsksThenRemovesOne() throws Exception {
        File first = record("first.mp4", 1_000_000_000L);
        // Placed in a subfolder to check that the list also includes recordings in nested folders.
        File second = record("sub/second.mp4", 2_000_000_000L);
        // 125400 ms is 125 s, which is shown as "02:05"; second.mp4 has no duration metadata and
        // is expected to show "00:00".
        ShadowMediaMetadataRetriever.addMetadata(first.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "125400");
        RecordListFragment list = page(open(), RecordListFragment.class);

        assertEquals(2, list.listContainer.getChildCount());
        String rows = "";
        for (int i = 0; i < 2; i++) {
            ViewGroup row = (ViewGroup) list.listContainer.getChildAt(i);
            ViewGroup thumbnail = (ViewGroup) row.getChildAt(1);
            // The row's second child is the thumbnail frame, whose second child holds the duration
            // text as its first child.
            String duration = ((TextView) ((ViewGroup) thumbnail.getChildAt(1)).getChildAt(0)).getText().toString();
            rows += ((TextView) row.getChildAt(2)).getText() + " " + duration + "|";
        }
        assertTrue(rows, rows.contains("first.mp4\n\n") && rows.contains("02:05"));
        assertTrue(rows, rows.contains("second.mp4\n\n") && rows.contains("00:00"));

        ViewGroup row = (ViewGroup) list.listContainer.getChildAt(0);
        // Works out which file the first row shows, because the test does not fix the row order.
        File shown = ((TextView) row.getChildAt(2)).getText().toString().startsWith("first") ? first : second;
        row.getChildAt(3).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        FrameLayout root = dialog.findViewById(R.id.layout_root_dialog);
        // Tapping the dialog's second child closes it and leaves the file in place.
        tap(root.getChildAt(1));
        assertFalse(dialog.isShowing());
        assertTrue(shown.exists());

        row.getChildAt(3).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Tapping the dialog's third child confirms the delete, which removes both the file and
        // its row.
        tap(((FrameLayout) dialog.findViewById(R.id.layout_root_dialog)).getChildAt(2));
        assertFalse(shown.exists());
        assertEquals(1, list.listContainer.getChildCount());
    }

    @Test
    public void tapOnRecordingAsksThenOpensItInAPlayer() throws Exception {
        record("clip.mp4", 1_000_000_000L);
        HBCaptureScreen2 activity = open();
        page(activity, RecordListFragment.class).listContainer.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        FrameLayout root = dialog.findViewById(R.id.layout_root_dialog);
        assertEquals("Play this video?", ((TextView) root.getChildAt(0)).getText().toString());
        tap(root.getChildAt(2));

        // Playing inserts a media row with relative path "Movies/CaptureRecord", and the view
        // intent must carry a uri for it.
        assertEquals("Movies/CaptureRecord", shadowOf(app.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString("relative_path"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
        assertNotNull(view.getData());
    }

    @Test
    public void startCardAsksConsentCountsDownThenRecordsWithQuickSettings() {
        // Makes CountDownTimer run on the scheduled looper, so idleFor advances the countdown.
        System.setProperty("robolectric.useRealCountDownTimer", "true");
        // Quick HD mode with audio, together with the granted RECORD_AUDIO permission, should make
        // the service start with the mic extra set to true.
        app.getSharedPreferences("control_center", 0).edit().putBoolean("hd_record", true).putBoolean("audio_quick_record", true).commit();
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        HBCaptureScreen2 activity = open();
        View view = page(activity, RecordListFragment.class).getView();
        view.findViewById(R.id.cardview_start_record).performClick();
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(777, consent.requestCode);

        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        // After 1.1 s of countdown the label shows 1 s or 2 s left, and no service has started
        // yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        String shown = ((TextView) view.findViewById(R.id.txt_mess_record)).getText().toString();
        assertTrue(shown, shown.matches("[12]s"));
        assertTrue(shadowOf(app).getNextStartedService() == null);

        // Three more seconds carry the countdown past its end, so the activity finishes and the
        // recorder service is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.isFinishing());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(folder.getAbsolutePath(), service.getStringExtra("path"));
        // The file name is digits shaped as year, month, day, hour, minute and second joined by
        // hyphens.
        assertTrue(service.getStringExtra("fileName").matches("\\d{4}-\\d\\d-\\d\\d-\\d\\d-\\d\\d-\\d\\d"));
        // The width is the screen width with its lowest bit cleared: for example 1081 becomes
        // 1080, so it is always even.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels & ~1, service.getIntExtra("width", 0));
        assertTrue(service.getBooleanExtra("mic", false));
    }

    @Test
    public void customModeRecordsWithTheChosenSizeAndFrameRate() {
        System.setProperty("robolectric.useRealCountDownTimer", "true");
        // Mode 2 is the custom mode; with resolution "4" and fps "0" the service is expected to
        // record at 1920x1080 and 60 frames per second.
        app.getSharedPreferences("control_center", 0).edit().putInt("mode_setting_record", 2).commit();
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("key_video_resolution", "4").putString("key_video_fps", "0").commit();
        HBCaptureScreen2 activity = open();
        page(activity, RecordListFragment.class).getView().findViewById(R.id.cardview_start_record).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(1920, service.getIntExtra("width", 0));
        assertEquals(1080, service.getIntExtra("height", 0));
        assertEquals(60, service.getIntExtra("frameRate", 0));
    }

    @Test
    public void recorderScreenSurvivesARotation() throws Exception {
        record("clip.mp4", 1_000_000_000L);
        org.robolectric.android.controller.ActivityController<HBCaptureScreen2> screen =
                Robolectric.buildActivity(HBCaptureScreen2.class).setup().visible();
        // recreate simulates a configuration change; the list fragment must then point at the new
        // activity and still show the one recording.
        screen.recreate();
        ShadowLooper.idleMainLooper();
        RecordListFragment list = page(screen.get(), RecordListFragment.class);
        assertEquals(screen.get(), list.activity);
        assertEquals(1, list.listContainer.getChildCount());
    }

    @Test
    public void settingsSwitchModesAndKeepChoices() {
        HBCaptureScreen2 activity = open();
        ((ViewPager2) activity.findViewById(R.id.view_pager_capture)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        HdCaptureSettingFragment settings = page(activity, HdCaptureSettingFragment.class);
        View view = settings.getView();
        // By default the quick setting is on and the custom section is hidden.
        assertTrue(((Switch) view.findViewById(R.id.btn_quick_setting)).isChecked());
        assertEquals(View.GONE, view.findViewById(R.id.layout_custom_setting).getVisibility());

        ((RadioButton) view.findViewById(R.id.radioOption2)).setChecked(true);
        ((Switch) view.findViewById(R.id.check_record_audio_quick)).setChecked(false);
        ((Switch) view.findViewById(R.id.btn_custom_setting)).setChecked(true);
        android.content.SharedPreferences prefs = app.getSharedPreferences("control_center", 0);
        assertTrue(prefs.getBoolean("hd_record", false));
        assertFalse(prefs.getBoolean("audio_quick_record", true));
        assertEquals(2, prefs.getInt("mode_setting_record", 0));
        assertFalse(((Switch) view.findViewById(R.id.btn_quick_setting)).isChecked());
        assertEquals(View.VISIBLE, view.findViewById(R.id.layout_custom_setting).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.layout_difinition).getVisibility());

        HdCaptureSettingFragment.RecordPreferenceFragment list = (HdCaptureSettingFragment.RecordPreferenceFragment)
                settings.getChildFragmentManager().findFragmentByTag("MainPreferenceFragment");
        ListPreference resolution = list.findPreference("key_video_resolution");
        assertEquals("1280x720", resolution.getSummary().toString());
        // The change listener accepts "4", and afterwards both the summary and the value reflect
        // 1920x1080.
        assertTrue(resolution.callChangeListener("4"));
        assertEquals("1920x1080", resolution.getSummary().toString());
        assertEquals("4", resolution.getValue());
    }
}
