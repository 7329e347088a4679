/*
 * Walks the permission setup screen through its steps: image storage, write settings and the
 * accessibility service, then the start card that leads to the menu. Each step's card is #007aff
 * while it is the current step; a granted step turns #444444 and the next card turns blue. When
 * all three are granted, the screen opens MenuActivity and finishes. Grants are faked in
 * Robolectric shadows: setWriteSettings sets the app-op mode, enableService lists the service as
 * enabled, and results come back through onRequestPermissionsResult or receiveResult. The @Before
 * method makes every test start with write settings refused.
 */
package com.calrinia.capture_control_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Process;
import android.view.accessibility.AccessibilityManager;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The permission setup screen, LauncherAppActivity, driven card by card as the user does. */
@RunWith(RobolectricTestRunner.class)
public class StartSetupTest {

    static final String SERVICE = "com.calrinia.capture_control_center.FloatServiceCenterControl";

    private final Application app = RuntimeEnvironment.getApplication();

    static void setWriteSettings(Application app, boolean allowed) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    @Before
    public void noWriteSettingsYet() {
        setWriteSettings(app, false);
    }

    /**
     * Replaces the shadow's list of enabled services with one entry naming this package's service
     * class, which the screens treat as the service being on.
     */
    static void enableService(Application app) {
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.setComponentName(new ComponentName(app.getPackageName(), SERVICE));
        shadowOf((AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE))
                .setEnabledAccessibilityServiceList(Collections.singletonList(info));
    }

    /**
     * Confirms the newest dialog, then idles the main looper so work posted by the click, such as
     * starting the settings screen, runs before the test reads it.
     */
    private static void clickPositive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void setupScreenShowsOneBlueCardAtATimeAndStartsTheService() {
        LauncherAppActivity activity = Robolectric.buildActivity(LauncherAppActivity.class).setup().get();

        // Creating the screen starts the service even before any permission is granted.
        assertEquals(SERVICE,
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Nothing is granted, so storage is the current step: its card is blue and its switch is
        // off.
        assertEquals(Color.parseColor("#007aff"), activity.storeCard.getCardBackgroundColor().getDefaultColor());
        assertFalse(activity.storeSwitch.isChecked());
        assertEquals(Color.parseColor("#444444"), activity.systemCard.getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.parseColor("#767676"), activity.startCard.getCardBackgroundColor().getDefaultColor());
        // Until every step is granted, the start card is grey #767676 and takes no clicks.
        assertFalse(activity.startCard.hasOnClickListeners());
        // the recorder setup and codec logging ran through to the end of onCreate
        assertNotNull(activity.recorder);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void storageCardAsksForImagesAndTurnsGreyOnlyWhenGranted() {
        LauncherAppActivity activity = Robolectric.buildActivity(LauncherAppActivity.class).setup().get();
        activity.storeCard.performClick();
        clickPositive();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(12343233, request.requestCode);
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);

        // denied: the card stays blue
        activity.onRequestPermissionsResult(12343233, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Color.parseColor("#007aff"), activity.storeCard.getCardBackgroundColor().getDefaultColor());

        // The shadow grant is made before the GRANTED result is delivered, so the result and any
        // later permission check agree.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        activity.onRequestPermissionsResult(12343233, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.storeSwitch.isChecked());
        assertEquals(Color.parseColor("#444444"), activity.storeCard.getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.parseColor("#007aff"), activity.systemCard.getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void systemCardOpensWriteSettingsAndRefreshesOnReturn() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        LauncherAppActivity activity = Robolectric.buildActivity(LauncherAppActivity.class).setup().get();
        activity.systemCard.performClick();
        clickPositive();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", started.intent.getAction());
        // The intent targets this app through a package: data URI.
        assertEquals("package:" + app.getPackageName(), started.intent.getDataString());
        assertEquals(123432433, started.requestCode);

        setWriteSettings(app, true);
        // Write access is allowed before the result arrives; on return the screen checks again,
        // switches systemSwitch on and moves the blue colour to the access card.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(activity.systemSwitch.isChecked());
        assertEquals(Color.parseColor("#007aff"), activity.accessCard.getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void accessCardExplainsOpensSettingsAndGoesOnToTheMenu() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        setWriteSettings(app, true);
        LauncherAppActivity activity = Robolectric.buildActivity(LauncherAppActivity.class).setup().get();
        activity.accessCard.performClick();
        // The access card first shows an explainer; confirming it closes the dialog and opens the
        // accessibility settings.
        assertTrue(activity.accessDialog.isShowing());
        clickPositive();
        assertFalse(activity.accessDialog.isShowing());

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", started.intent.getAction());
        assertEquals(12345612, started.requestCode);

        // back without enabling: nothing changes
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.accessSwitch.isChecked());

        enableService(app);
        // Only the service state decides: the same CANCELED result now turns the switch on, turns
        // the start card green, opens the menu and finishes the screen.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.accessSwitch.isChecked());
        assertEquals(Color.parseColor("#49ee5c"), activity.startCard.getCardBackgroundColor().getDefaultColor());
        assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // the green start card leads to the menu as well
        activity.startCard.performClick();
        assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allGrantedGoesStraightToTheMenu() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        setWriteSettings(app, true);
        enableService(app);
        LauncherAppActivity activity = Robolectric.buildActivity(LauncherAppActivity.class).setup().get();
        // With all three steps already granted, creation goes straight to the menu and finishes.
        assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // recorder stays null here, unlike in the first test, so creation stops before the
        // recorder is set up.
        assertNull(activity.recorder);
    }
}
