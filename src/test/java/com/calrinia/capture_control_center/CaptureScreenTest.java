/*
 * Drives the two screen-recording entry points under Robolectric and checks what they pass to
 * ScreenRecordService. The activities and the service keep recorder state in static fields, so
 * reset clears them before each test; otherwise one test's recording could leak into the next. The
 * first test follows the capture-consent request, the MediaStore insert and the started service
 * intent, then relaunches to reach the stop path. The second test covers the runtime-permission
 * request, the quality choice, consent, a service start that reports an error, and stopping from
 * the button.
 */
package com.calrinia.capture_control_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hbisoft.hbrecorder.ScreenRecordService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import com.hbisoft.hbrecorder.HBRecorder;

/** The capture card's screen (CaptureScreenActivity) and the HD/SD record button (HBCaptureScreen). */
@RunWith(RobolectricTestRunner.class)
public class CaptureScreenTest {

    /**
     * The application shadow records started and stopped services and content-resolver inserts, so
     * every service and insert assertion reads from here rather than from the activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Static fields outlive each test instance, so they are cleared here. With no recorder and
        // no running recording, the relaunch in the first test is the only thing that can produce
        // a stop.
        CaptureScreenActivity.recorder = null;
        HBCaptureScreen.recordingManager = null;
        ScreenRecordService.recording = false;
        ScreenRecordService.listener = null;
    }

    @Test
    public void captureScreenAsksConsentRecordsIntoMediaStoreThenStops() {
        CaptureScreenActivity activity = Robolectric.buildActivity(CaptureScreenActivity.class).setup().get();
        // setup() takes the activity through create, start and resume, so it has already asked for
        // consent by this point. The shadow hands back the first activity started for a result.
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(777, consent.requestCode);
        assertTrue(consent.intent.getComponent().getClassName().contains("MediaProjectionPermissionActivity"));
        assertEquals("Recording start", ShadowToast.getTextOfLatestToast());

        // Feeding RESULT_OK back acts as the user granting capture consent. The insert and the
        // service start checked below happen only after this callback.
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        // The first insert is expected to be the output video row, and its display name must equal
        // the fileName extra the service receives.
        ShadowContentResolver.InsertStatement insert = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
        assertEquals("Movies/HBRecorder", insert.getContentValues().getAsString("relative_path"));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ScreenRecordService.class.getName(), service.getComponent().getClassName());
        assertEquals(insert.getContentValues().getAsString("_display_name"), service.getStringExtra("fileName"));
        assertNotNull(service.getStringExtra("uri"));
        assertTrue(service.getBooleanExtra("mic", false));
        assertEquals("Record is running", service.getStringExtra("message"));
        // Once it has handed off to the service, the activity is expected to finish itself.
        assertTrue(activity.isFinishing());

        // A second launch while recording stops the recorder's service.
        Robolectric.buildActivity(CaptureScreenActivity.class).setup();
        // A relaunch while the recorder is held is expected to stop the service, not ask for
        // consent again.
        assertEquals(ScreenRecordService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void recordButtonAsksPermissionsThenRecordsInChosenQualityAndReportsErrors() {
        HBCaptureScreen activity = Robolectric.buildActivity(HBCaptureScreen.class).setup().get();
        // No permissions are granted yet, so the first click only requests them (request code 33)
        // and starts no consent activity.
        activity.recordButton.performClick();
        assertEquals(33, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        // With both permissions granted, the next click can go on to the capture-consent request.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS", "android.permission.RECORD_AUDIO");
        ((RadioButton) activity.findViewById(R.id.sd_button)).setChecked(true);
        // Checking the SD radio button is expected to clear hdQuality before the click that starts
        // recording.
        assertFalse(activity.hdQuality);
        activity.recordButton.performClick();
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(777, consent.requestCode);
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        Intent service = shadowOf(app).getNextStartedService();
        int width = app.getResources().getDisplayMetrics().widthPixels;
        // Worked example for SD width: a 361-pixel display halves to 180, and & ~1 clears the
        // lowest bit, leaving 180. A 362-pixel display gives 181, which becomes 180, so the width
        // extra is expected to be even.
        assertEquals((width / 2) & ~1, service.getIntExtra("width", 0));
        assertTrue(service.getStringExtra("path").endsWith("/CaptureRecord"));
        assertEquals("Stop recording", activity.recordButton.getText().toString());

        // No real consent token under Robolectric: the service reports an error to the screen.
        ServiceController<ScreenRecordService> controller = Robolectric.buildService(ScreenRecordService.class, service).create().startCommand(0, 1);
        // The failure reaches the screen as a toast, and the service is expected to stop itself.
        assertEquals("Error recording", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        // Destroying the service is what the button label reacts to, so the label check must come
        // after destroy().
        controller.destroy();
        assertEquals("Start recording", activity.recordButton.getText().toString());

        // While recording, the button stops the recording.
        ScreenRecordService.recording = true;
        // Forcing the static flag makes the click take the stopping branch, which stops the
        // service and restores the label without any consent round.
        activity.recordButton.performClick();
        assertNotNull(shadowOf(app).getNextStoppedService());
        assertEquals("Start recording", ((TextView) activity.recordButton).getText().toString());
    }
}
