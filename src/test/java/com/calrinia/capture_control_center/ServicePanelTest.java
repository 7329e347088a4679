/*
 * Builds FloatServiceCenterControl as a Robolectric service, calls onServiceConnected by hand, and
 * checks the overlay it adds. The checks cover the swipe strip, opening and closing, the status
 * row, toggles, sliders, the timeout sheet, the shortcut grid and the music list. The service
 * exposes its views and window parameters through static fields, imported statically here. For
 * that reason connect() clears panelContainer before each build, and the tests read those fields
 * directly. Preferences under "control_center" are committed before connecting so the new service
 * sees them. finishAnimations lays out and redraws the root view several times, because view
 * animations only advance when their view is drawn.
 */
package com.calrinia.capture_control_center;

import static com.calrinia.capture_control_center.FloatServiceCenterControl.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.cardview.widget.CardView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import prefs.PrefsHelper;

/** Issue 6: the control center service, connected as the system does once the user enables it. */
@RunWith(RobolectricTestRunner.class)
public class ServicePanelTest {
    /**
     * The application shadow collects started activities and registered receivers, so assertions
     * read them from here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Connects with the given style, on a transparent background (the wallpaper loads off the UI thread). */
    static FloatServiceCenterControl connect(int style) {
        // commit() writes synchronously, so the style and wallpaper type are stored before the
        // service is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("control_center", 0).edit()
                .putString("type_wallpaper", "transparent").putInt("index_theme_control_center", style).commit();
        // static views of an earlier test's panel
        panelContainer = null;
        // create() runs only onCreate; onServiceConnected is then called explicitly, as the
        // accessibility framework would call it.
        FloatServiceCenterControl service = Robolectric.buildService(FloatServiceCenterControl.class).create().get();
        service.onServiceConnected();
        // Running posted work lets the overlay finish adding and filling its views before the test
        // inspects them.
        ShadowLooper.idleMainLooper();
        return service;
    }

    static void swipeDown(View strip) {
        // A down at y 5 and an up at y 300, 50 ms later, make a 295-pixel downward drag on the
        // strip.
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 5, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 300, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Lays the overlay out at screen size and draws it after the animations' time has passed. */
    static void finishAnimations() {
        View root = rootView;
        // Measuring EXACTLY at screenW by screenH makes the layout independent of any real window
        // size.
        root.measure(View.MeasureSpec.makeMeasureSpec(screenW, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screenH, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, screenW, screenH);
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        // a view animation steps when its view is drawn, at the window's drawing time
        Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
        // Each round stamps the current time as the drawing time, draws, then moves the looper
        // clock on one second. An animation started in the first draw therefore sees at least two
        // seconds pass by the third.
        for (int i = 0; i < 3; i++) {
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", android.os.SystemClock.uptimeMillis());
            root.draw(canvas);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
    }

    static void touchTop(View bar) {
        // A touch at y 0 hits the top of the bar, which these vertical bars treat as the maximum:
        // 255 brightness and 15 music volume below.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 0, 0));
        ShadowLooper.idleMainLooper();
    }

    static int color(CardView card) {
        return card.getCardBackgroundColor().getDefaultColor();
    }

    static int resId(android.graphics.drawable.Drawable drawable) {
        // The shadow remembers which resource id the drawable was inflated from, so icons can be
        // compared by id.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Each call consumes one started intent, so calls must follow the clicks in order.
     */
    private Intent nextStarted() { return shadowOf(app).getNextStartedActivity(); }

    @Test
    public void connectAddsTheStripAndRegistersReceiversUntilDestroyed() {
        // A 0.3 width fraction and a green color are stored for the strip before connecting.
        app.getSharedPreferences("control_center", 0).edit().putFloat("width_size_top", 0.3F).putString("color_top", "#00ff00").commit();
        FloatServiceCenterControl service = connect(0);

        assertEquals(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY, windowParams.type);
        assertTrue(rootView.isAttachedToWindow());
        CardView strip = layout_top_swip_touch;
        // Worked example: on a 1080-pixel-wide screen the strip is (int) 324.0 = 324 pixels wide.
        assertEquals((int) (screenW * 0.3F), strip.getLayoutParams().width);
        assertEquals(Color.GREEN, color(strip));
        assertEquals(View.GONE, backgroundLayout.getVisibility());
        assertTrue(registered(service.configReceiver));

        service.onDestroy();
        assertFalse(registered(service.configReceiver));
        // After onDestroy the receiver is gone, so a later color change must not reach the strip,
        // which stays green.
        app.getSharedPreferences("control_center", 0).edit().putString("color_top", "#0000ff").commit();
        assertEquals(Color.GREEN, color(strip));
    }

    private boolean registered(Object receiver) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            // Receivers are compared by identity because the shadow wraps the exact registered
            // instance.
            if (wrapper.broadcastReceiver == receiver) return true;
        }
        return false;
    }

    @Test
    public void swipeOpensThePanelAndTapOrScreenOffClosesIt() {
        // With vibration enabled, opening the panel is expected to vibrate for 300 ms.
        app.getSharedPreferences("control_center", 0).edit().putBoolean("vibration", true).commit();
        FloatServiceCenterControl service = connect(0);
        swipeDown(layout_top_swip_touch);
        assertEquals(View.VISIBLE, backgroundLayout.getVisibility());
        // Open, the window spans the full height; closed, it shrinks back to WRAP_CONTENT around
        // the strip.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, windowParams.height);
        assertEquals(300L, shadowOf((android.os.Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        backgroundLayout.performClick();
        // Closing is animated, so the visibility and height checks only hold after the animations
        // have been drawn to their end.
        finishAnimations();
        assertEquals(View.GONE, backgroundLayout.getVisibility());
        assertEquals(View.VISIBLE, layout_top_swip_touch.getVisibility());
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, windowParams.height);

        // A screen-off broadcast is expected to hide the strip itself, not just the panel.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, layout_top_swip_touch.getVisibility());
    }

    @Test
    public void statusRowFollowsBatteryAndNetworkBroadcasts() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Carrier");
        // The mobile network has subtype 13, which the status row is expected to label "LTE". Its
        // type name is set by reflection to MOBILE.
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 13, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
        connect(0);
        // Level 45 of scale 100 with status 2 (charging) is expected to show "45%", the charging
        // flash and the pin_40_charge icon.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 100).putExtra("status", 2));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals("45%", txt_battery_percen.getText().toString());
        assertEquals(View.VISIBLE, img_flash_charge.getVisibility());
        assertEquals(R.drawable.pin_40_charge, resId(batteryIcon.getDrawable()));
        assertEquals("Carrier", networkNameText.getText().toString());
        assertEquals("LTE", networkTypeText.getText().toString());
    }

    @Test
    public void togglesShowTheirStateAndOpenSettings() {
        FloatServiceCenterControl service = connect(0);
        // Airplane mode is changed after connecting, so only the broadcast can bring the card's
        // color up to date.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals(Color.parseColor(PrefsHelper.getAirplaneColor(service)), color(bt_airplane_model));

        bt_wifi.performClick();
        Intent wifi = nextStarted();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, wifi.getAction());
        // Activities started from a service context need FLAG_ACTIVITY_NEW_TASK, so the flag is
        // checked on the Wi-Fi intent.
        assertTrue((wifi.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        bt_setting.performClick();
        // The settings button is expected to open an activity inside the app's own package.
        assertEquals(app.getPackageName(), nextStarted().getComponent().getPackageName());
    }

    @Test
    public void rotationCardFlipsAutoRotate() {
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        FloatServiceCenterControl service = connect(0);
        // Each tap flips the stored setting: 1 becomes 0 here, and the second tap restores 1.
        bt_panel_rotation.performClick();
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
        assertEquals(Color.parseColor(PrefsHelper.getRotationColor(service)), color(bt_panel_rotation));
        bt_panel_rotation.performClick();
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
    }

    @Test
    public void slidersSetBrightnessAndVolumeAndFollowTheVolumeBroadcast() {
        connect(0);
        // The panel is opened and its animations finished so the sliders are laid out with a real
        // height before they are touched.
        swipeDown(layout_top_swip_touch);
        finishAnimations();
        touchTop(brightnessSeekBar);
        assertEquals(255, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        // A brightness-mode value of 0 means manual mode, so touching the slider also turns off
        // automatic brightness.
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        touchTop(volumeSeekBar);
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The volume is changed behind the panel's back, so the icon must update from the
        // broadcast alone.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.icenter_mute_white, resId(volumeIcon.getBackground()));
    }

    @Test
    public void timeoutSheetStoresAppliesAndLabelsTheChoice() {
        FloatServiceCenterControl service = connect(0);
        // the timeout strip is the third child of the card that holds the settings button
        ((ViewGroup) bt_setting.getParent().getParent()).getChildAt(2).performClick();
        assertEquals(View.VISIBLE, timeOutLayout.getVisibility());
        // While the timeout sheet is showing, the main panel container is expected to be hidden.
        assertEquals(View.GONE, panelContainer.getVisibility());

        View twoMinutes = timeOutLayout.findViewById(R.id.bnt_2m);
        twoMinutes.performClick();
        assertEquals(120000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));
        // The chosen option is expected to take the home_button_select background.
        assertEquals(R.drawable.home_button_select, resId(twoMinutes.getBackground()));
        timeOutLayout.performClick();
        assertEquals(View.GONE, timeOutLayout.getVisibility());
        assertEquals("2m", txt_screen_time_out.getText().toString());
    }

    @Test
    public void shortcutGridRunsItsActionsAndGlobalActionsOnce() {
        CameraCharacteristics torch = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(torch).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", torch);
        FloatServiceCenterControl service = connect(0);
        // no saved list: alarm, camera, flashlight, lock screen, home, recents, power
        assertEquals(7, shortcutActions.size());
        // Default order puts the alarm in slot 0, the flashlight in slot 2, home in slot 4 and
        // recents in slot 5.
        slotCards.get(0).card.performClick();
        assertEquals("android.intent.action.SET_ALARM", nextStarted().getAction());
        CardView flashlight = slotCards.get(2).card;
        flashlight.performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(Color.parseColor(PrefsHelper.getHighlightColor(service)), color(flashlight));
        slotCards.get(5).card.performClick();
        slotCards.get(4).card.performClick();
        ShadowLooper.idleMainLooper();
        // Global actions are recorded in click order. Recents (slot 5) gives 3 and home (slot 4)
        // gives 2, each exactly once.
        assertEquals(java.util.Arrays.asList(3, 2), shadowOf(service).getGlobalActionsPerformed());
    }

    @Test
    public void musicListIsReadFromTheMediaStore() {
        ContentValues song = new ContentValues();
        song.put(MediaStore.Audio.Media.TITLE, "Song");
        song.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        // The row goes into the shadow content provider with IS_MUSIC 1, so the list read while
        // connecting holds exactly this one title.
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
        connect(0);
        assertEquals(1, musicList.size());
        assertEquals("Song", musicList.get(0).title);
    }
}
