/*
 * Checks the settings menu activity. Each row opens its screen or a store page. The background row
 * and the enable switch behave differently depending on whether the accessibility service is on.
 * The enable and vibration switches are written to the control_center preferences, and a freshly
 * built menu reads them back. Service state is faked with StartSetupTest.enableService, and
 * started intents are read from the Robolectric shadow of the activity.
 */
package com.calrinia.capture_control_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The menu, MenuActivity: its rows, the enable switch and the vibration switch. */
@RunWith(RobolectricTestRunner.class)
public class StartMenuTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        return app.getSharedPreferences("control_center", 0);
    }

    /**
     * Returns the class name for an explicit intent and the data URI for the two store rows, whose
     * intents have no component. It throws NullPointerException if the click started nothing.
     */
    private static String next(MenuActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void rowsOpenTheirScreensAndStorePages() {
        // With the service enabled, the background row opens its screen instead of the explainer
        // dialog tested below.
        StartSetupTest.enableService(app);
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // no ad ever loads, so the background row opens its screen at once
        assertNull(activity.interstitialAd);
        // rows and targets are parallel: the row at index i must start the target at index i, so
        // both arrays keep the same order and length.
        int[] rows = {R.id.row_position, R.id.row_background, R.id.row_shortcuts, R.id.row_recorder,
                R.id.row_style, R.id.row_colors, R.id.row_rate, R.id.row_more_apps};
        String pkg = "com.calrinia.capture_control_center.";
        String[] targets = {pkg + "PositionActivity", pkg + "BackgroundActivity", pkg + "CustomControlCenterActivity",
                pkg + "HBCaptureScreen2", pkg + "MainPhoneTheme", pkg + "ColorEnableActivity",
                "https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                "https://play.google.com/store/apps/developer?id=Example+Publisher"};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            assertEquals(targets[i], next(activity));
        }
    }

    @Test
    public void backgroundRowWithoutTheServiceExplainsAccessibilityInstead() {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        activity.findViewById(R.id.row_background).performClick();
        // No screen starts; the click shows the dialog kept in pendingDialog instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertSame(activity.pendingDialog, ShadowDialog.getLatestDialog());
        assertTrue(activity.pendingDialog.isShowing());
    }

    @Test
    public void enableSwitchAsksForTheServiceThenStoresTheChoice() {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertFalse(activity.enableSwitch.isChecked());

        // the enable row flips the switch; without the service the explainer opens
        activity.findViewById(R.id.layout_enable_open).performClick();
        assertTrue(activity.pendingDialog.isShowing());
        // cancel: the switch goes back off
        activity.pendingDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets the dialog's posted work run before the switch is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(activity.enableSwitch.isChecked());
        assertFalse(activity.pendingDialog.isShowing());

        // Checking the switch again, then confirming, starts the accessibility settings for a
        // result with request code 12345612.
        activity.enableSwitch.setChecked(true);
        activity.pendingDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", started.intent.getAction());
        assertEquals(12345612, started.requestCode);

        StartSetupTest.enableService(app);
        // The result code is CANCELED, yet the switch turns on: the menu checks whether the
        // service is enabled, not how the settings screen returned.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.enableSwitch.isChecked());
        assertTrue(prefs().getBoolean("show_top", false));

        // turning it off is stored, and a new menu shows it off
        activity.enableSwitch.performClick();
        assertFalse(prefs().getBoolean("show_top", true));
        MenuActivity again = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertFalse(again.enableSwitch.isChecked());
    }

    @Test
    public void vibrationSwitchIsStoredAndShownAgain() {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Switch vibration = activity.findViewById(R.id.switch_vibration);
        // With nothing stored, vibration is shown as on.
        assertTrue(vibration.isChecked());
        vibration.performClick();
        // The click writes false under vibration, and a new menu shows that stored value.
        assertFalse(prefs().getBoolean("vibration", true));
        MenuActivity again = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertFalse(((Switch) again.findViewById(R.id.switch_vibration)).isChecked());
    }
}
