/*
 * Drives the running service through its static views and the shared control_center preferences.
 * It checks that panel styles, the wallpaper, handle settings and shortcut counts take effect as
 * soon as a value is committed, with no restart. Other tests rotate to landscape and back, open
 * the long-press sheets for brightness, volume and connectivity, and press the capture card.
 * Helpers from ServicePanelTest connect the service, swipe the handle open, finish animations and
 * read view colours. Each assertion reads the service's static fields again after an action,
 * because a rebuild replaces them.
 */
package com.calrinia.capture_control_center;

import static com.calrinia.capture_control_center.FloatServiceCenterControl.*;
import static com.calrinia.capture_control_center.ServicePanelTest.color;
import static com.calrinia.capture_control_center.ServicePanelTest.connect;
import static com.calrinia.capture_control_center.ServicePanelTest.finishAnimations;
import static com.calrinia.capture_control_center.ServicePanelTest.swipeDown;
import static com.calrinia.capture_control_center.ServicePanelTest.touchTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import prefs.PrefsHelper;
import theme.PanelStyle;

/** Issue 7: styles, live settings, landscape, the long-press sheets and the capture card. */
@RunWith(RobolectricTestRunner.class)
public class ServiceStyleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("control_center", 0);

    /**
     * Reads pixel (1, 1) of the bitmap an ImageView shows; for a background filled with one
     * colour, this is that colour. A drawable that is not a BitmapDrawable throws
     * ClassCastException, and a null bitmap throws NullPointerException.
     */
    static int pixel(View imageView) {
        return ((BitmapDrawable) ((android.widget.ImageView) imageView).getDrawable()).getBitmap().getPixel(1, 1);
    }

    @Test
    public void styleSetsGridAccentAndPictureAndAChangeRebuildsThePanel() {
        connect(4);
        assertEquals("#da3023", PanelStyle.accentColor);
        assertEquals(Color.parseColor("#da3023"), color(bt_setting));
        assertEquals(0xff3a0d0a, pixel(backgroundImage));
        View camera = bt_camera;

        // MainPhoneTheme stores the chosen style
        prefs.edit().putInt("index_theme_control_center", 7).commit();
        assertEquals("#ffffff", PanelStyle.accentColor);
        // The committed style index rebuilds the panel at once: the camera button read before the
        // change is no longer the current bt_camera.
        assertNotSame(camera, bt_camera);
        assertEquals(Color.WHITE, color(bt_setting));
        assertEquals(0xff101010, pixel(backgroundImage));
    }

    @Test
    public void backgroundFollowsTheStoredType() throws Exception {
        connect(0);
        File picture = new File(app.getFilesDir(), "picture.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        prefs.edit().putString("path_wallpaper", picture.getPath()).commit();
        prefs.edit().putString("type_wallpaper", "gallery").commit();
        assertEquals(Color.BLUE, pixel(backgroundImage));
        // Switching the type to transparent keeps a BitmapDrawable in place but with no bitmap, so
        // the old picture is dropped.
        prefs.edit().putString("type_wallpaper", "transparent").commit();
        assertEquals(null, ((BitmapDrawable) backgroundImage.getDrawable()).getBitmap());
    }

    @Test
    public void settingsScreensChangeThePanelLive() {
        connect(0);
        prefs.edit().putString("color_top", "#0000ff").putFloat("width_size_top", 0.25F).commit();
        assertEquals(Color.BLUE, color(layout_top_swip_touch));
        // The width is the stored fraction of screenW, truncated to an int: on a 480-pixel-wide
        // screen, 0.25 gives 120.
        assertEquals((int) (0.25F * screenW), layout_top_swip_touch.getLayoutParams().width);
        prefs.edit().putString("change_postion", "right").commit();
        // Position "right" moves the whole overlay window, not just the handle, to the top right
        // corner.
        assertEquals(Gravity.TOP | Gravity.RIGHT, windowParams.gravity);
        prefs.edit().putBoolean("show_top", false).commit();
        assertEquals(View.GONE, layout_top_swip_touch.getVisibility());
        // the shortcut screen saves one alarm card
        prefs.edit().putInt("type_app_1", 2).putInt("number_app", 1).commit();
        // number_app limits the shortcuts to one, so only the first slot card stays visible and
        // the second is hidden.
        assertEquals(1, shortcutActions.size());
        assertEquals(View.GONE, slotCards.get(1).card.getVisibility());
    }

    @Test
    public void landscapeRebuildsTheOverlayAndPortraitRestoresIt() {
        connect(2);
        View portrait = rootView;
        RuntimeEnvironment.setQualifiers("+land");
        app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        ShadowLooper.idleMainLooper();
        View landscape = rootView;
        assertNotSame(portrait, landscape);
        // Landscape holds 10 shortcut slots against 8 in portrait, and the static backgroundLayout
        // now points into the new root.
        assertEquals(10, slotCards.size());
        assertSame(backgroundLayout, landscape.findViewById(R.id.backgroundLayout));

        swipeDown(layout_top_swip_touch);
        assertEquals(View.VISIBLE, backgroundLayout.getVisibility());
        ((View) bt_airplane_model.getParent().getParent()).performClick();
        assertEquals(View.VISIBLE, secondaryPanel.getVisibility());
        removeButton.performClick();
        finishAnimations();
        assertEquals(View.GONE, backgroundLayout.getVisibility());

        RuntimeEnvironment.setQualifiers("+port");
        app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        ShadowLooper.idleMainLooper();
        assertNotSame(landscape, rootView);
        assertEquals(8, slotCards.size());
    }

    @Test
    public void longPressesOpenTheSheetsAndTheirControlsWork() {
        connect(0);
        btBrightness.performLongClick();
        assertEquals(View.VISIBLE, overlayView.getVisibility());
        assertEquals(View.GONE, panelContainer.getVisibility());
        touchTop(topSeekBar);
        // Touching the top of the brightness bar writes 255, the top of the system brightness
        // range, to Settings.System.
        assertEquals(255, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        // A tap on the dimmed overlay closes the sheet and brings the panel back.
        overlayView.performClick();
        assertEquals(View.GONE, overlayView.getVisibility());
        assertEquals(View.VISIBLE, panelContainer.getVisibility());

        volumeIcon.performLongClick();
        assertEquals(View.VISIBLE, volumeLayout.getVisibility());
        touchTop(auxSeekBar);
        // The same touch on the volume bar sets the music stream volume to 15.
        assertEquals(15, ((AudioManager) app.getSystemService(AudioManager.class)).getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeLayout.performClick();
        assertEquals(View.GONE, volumeLayout.getVisibility());

        ((View) bt_airplane_model.getParent().getParent()).performLongClick();
        assertEquals(View.VISIBLE, containerView.getVisibility());
        // the airplane card, first of the sheet's 2 by 2 grid
        ((ViewGroup) ((ViewGroup) ((ViewGroup) containerView).getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        // Clicking the card starts the system airplane mode settings screen.
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void closingThroughASheetCardShowsThePanelOnTheNextSwipe() {
        connect(0);
        swipeDown(layout_top_swip_touch);
        ((View) bt_airplane_model.getParent().getParent()).performLongClick();
        // the Wi-Fi card, first of the sheet's second row
        ((ViewGroup) ((ViewGroup) ((ViewGroup) containerView).getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // Once the closing animations run, the next swipe must show the main panel, not the
        // connectivity sheet left open from before.
        finishAnimations();
        swipeDown(layout_top_swip_touch);
        assertEquals(View.GONE, containerView.getVisibility());
        assertEquals(View.VISIBLE, panelContainer.getVisibility());
    }

    @Test
    public void landscapeConnectivityOverlayKeepsTheShortcutGridAndColoursItsCards() {
        // Airplane mode is switched on before connect, so the overlay card is built in that state;
        // its colour must match PrefsHelper.getAirplaneColor.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        connect(0);
        RuntimeEnvironment.setQualifiers("+land");
        app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        ShadowLooper.idleMainLooper();
        swipeDown(layout_top_swip_touch);
        View firstShortcutIcon = slotCards.get(0).card.getChildAt(0);

        ((View) bt_airplane_model.getParent().getParent()).performClick();
        // Opening the overlay leaves the shortcut grid's views in place: the first icon is the
        // same object as before.
        assertSame(firstShortcutIcon, slotCards.get(0).card.getChildAt(0));
        // the airplane card, first of the overlay's 2 by 2 grid
        CardView airplane = (CardView) ((ViewGroup) ((ViewGroup) ((ViewGroup) secondaryPanel).getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertEquals(Color.parseColor(PrefsHelper.getAirplaneColor(app)), color(airplane));
    }

    @Test
    public void captureCardStartsTheCaptureAndShowsTheCalendar() {
        connect(0);
        // The day and date clocks are attached as soon as the service connects, before the panel
        // is swiped open.
        assertTrue(dayTextClock.isAttachedToWindow());
        assertTrue(dateTextClock.isAttachedToWindow());
        prefs.edit().putString("color_text_calender_top", "#00ff00").commit();
        // A new calendar text colour reaches the day clock as soon as it is committed.
        assertEquals(Color.GREEN, dayTextClock.getCurrentTextColor());

        swipeDown(layout_top_swip_touch);
        bt_camera.performClick();
        finishAnimations();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.calrinia.capture_control_center.CaptureScreenActivity", started.getComponent().getClassName());
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from outside an
        // Activity, as here from the service's overlay.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Pressing the capture card also closes the panel.
        assertEquals(View.GONE, backgroundLayout.getVisibility());
    }
}
