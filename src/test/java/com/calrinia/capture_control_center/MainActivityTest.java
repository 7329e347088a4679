/*
 * Launches MainActivity under Robolectric and checks its control panel against system state
 * prepared beforehand: the wallpaper fallback, connectivity cards, auto-rotate, brightness and
 * volume sliders, the music player, screen timeout and shortcut cards. Each test seeds settings,
 * system-service shadows or the static lists on FloatServiceCenterControl, then calls launch().
 * launch() also drains the main looper so posted work has run before any assertion. tearDown
 * clears the static lists and the flashlight flag so later tests start empty. SettingsWriteRefused
 * is installed per test through @Config to reach the paths taken when WRITE_SETTINGS is refused.
 */
package com.calrinia.capture_control_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.example.seebarcustom.VerticalSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import app.controlcenter.ui.ShortcutAction;
import media.MediaItem;
import helpers.DeviceHelper;

/** MainActivity's panel, started as the launcher starts it, driven by taps and drags. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Context app;
    private ContentResolver cr;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        cr = app.getContentResolver();
        // AsyncTask work runs inline on the calling thread, so anything the activity loads through
        // AsyncTask finishes inside launch() instead of waiting on an executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // These lists are static and shared with the service class, so entries added by one test
        // would otherwise show up in the next launch.
        FloatServiceCenterControl.musicList.clear();
        FloatServiceCenterControl.shortcutActions.clear();
        DeviceHelper.flashlightOn = false;
    }

    private MainActivity launch() {
        // visible() attaches the window so views are measured and laid out; without it the card
        // width and bar heights used below would be zero.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int color(CardView card) {
        // getDefaultColor reads the color used for the default state of the card's background
        // ColorStateList.
        return card.getCardBackgroundColor().getDefaultColor();
    }

    /**
     * Sends only a down and an up at the same point; fromTop is the fraction of the bar's height,
     * e.g. 0.5 on a 200-pixel bar lands at y = 100. The bar must already be laid out or y is 0.
     */
    private static void drag(View bar, float fromTop) {
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() * fromTop;
        // Down time and event time are the same, and the x coordinate is the bar's horizontal
        // middle.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
    }

    @Test
    public void panelOpensOverDefaultWallpaperSizedFromDisplayWidth() {
        // the image permission the setup screen asks for from API 33 on
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity activity = launch();

        ImageView background = activity.findViewById(R.id.bg_imageView);
        // no wallpaper on this host: the bundled bg_defalut, blurred to its own size
        Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
        // Decoded at the activity's density. Matching width and height shows the blurred bitmap
        // kept the bundled image's size.
        Bitmap bundled = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg_defalut);
        assertEquals(bundled.getWidth(), shown.getWidth());
        assertEquals(bundled.getHeight(), shown.getHeight());
        // Worked example: on a 1080-pixel-wide screen the card is expected to be (int) 459.0 = 459
        // pixels wide.
        assertEquals((int) (MainActivity.screenWidth * 0.425), activity.findViewById(R.id.cardview1).getWidth());
    }

    @Test
    public void connectivityCardsShowStateAndOpenSettings() {
        // Airplane mode and Wi-Fi are set before launch so the cards read this state while the
        // panel is being built.
        Settings.Global.putInt(cr, Settings.Global.AIRPLANE_MODE_ON, 1);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        MainActivity activity = launch();

        // The active airplane card is expected in its orange accent, while the off Wi-Fi and
        // Bluetooth cards stay white.
        assertEquals(Color.parseColor("#f09a37"), color(activity.airplaneCard));
        assertEquals(Color.WHITE, color(activity.wifiCard));
        assertEquals(Color.WHITE, color(activity.bluetoothCard));

        // getNextStartedActivity consumes intents in order, so each assertion checks the intent
        // started by the click just before it.
        activity.airplaneCard.performClick();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.signalCard.performClick();
        assertEquals(Settings.ACTION_DATA_USAGE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.wifiCard.performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.bluetoothCard.performClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void rotationCardFlipsAutoRotate() {
        Settings.System.putInt(cr, Settings.System.ACCELEROMETER_ROTATION, 1);
        MainActivity activity = launch();
        // Auto-rotate on is expected to show the translucent dark color. After the tap, the
        // setting is written as 0 and the card turns white.
        assertEquals(Color.parseColor("#66000000"), color(activity.rotationCard));

        activity.rotationCard.performClick();

        // The -1 default tells a missing key apart from a real written 0.
        assertEquals(0, Settings.System.getInt(cr, Settings.System.ACCELEROMETER_ROTATION, -1));
        assertEquals(Color.WHITE, color(activity.rotationCard));
    }

    /** A device that refuses WRITE_SETTINGS: every system-settings write throws. */
    @Implements(Settings.System.class)
    public static class SettingsWriteRefused extends ShadowSettings.ShadowSystem {
        @Implementation
        protected static boolean putStringForUser(ContentResolver cr, String name, String value, int user) {
            // Every write routed through this method fails as the platform does when the
            // permission is missing, so the activity's refusal handling runs.
            throw new SecurityException("WRITE_SETTINGS not granted");
        }
    }

    @Test
    @Config(shadows = SettingsWriteRefused.class)
    public void rotationCardAsksForWriteSettingsWhenRefused() {
        // App ops also reports WRITE_SETTINGS as not allowed, so a permission check and the
        // throwing write both agree the write is refused.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        MainActivity activity = launch();

        activity.rotationCard.performClick();

        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
        // The settings screen is expected to be opened for this app's own package, as a package:
        // URI.
        assertEquals("package:" + activity.getPackageName(), asked.getDataString());
    }

    @Test
    public void slidersSetWindowBrightnessAndMusicVolume() {
        // screen_brightness is unset (-1): onCreate must still build the panel
        MainActivity activity = launch();
        // the brightness card sits beside the volume card, each holding its bar and then its icon
        ViewGroup bothBars = (ViewGroup) activity.volumeBar.getParent().getParent().getParent();
        // These indices depend on the panel's layout nesting; any change to that structure breaks
        // the casts that follow.
        ViewGroup brightnessCard = (ViewGroup) bothBars.getChildAt(0);
        VerticalSeekBar brightnessBar = (VerticalSeekBar) ((ViewGroup) brightnessCard.getChildAt(0)).getChildAt(0);
        ImageView brightnessIcon = (ImageView) brightnessCard.getChildAt(1);

        // The bars read their top as the maximum. Half-way gives about 128 of 255 for brightness.
        // For volume, 0.2 from the top is 80% of the bar; with the music stream's maximum of 15
        // that is 12.
        drag(brightnessBar, 0.5f);
        drag(activity.volumeBar, 0.2f);

        // 128/255 is about 0.502, and the 0.01 tolerance absorbs rounding in the touch-to-progress
        // conversion.
        assertEquals(128 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.01f);
        int iconWidth = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icenter_brightness).getWidth();
        // The icon is cut to the same fraction as the brightness; for example, a 100-pixel icon is
        // expected to become (int) 50.19 = 50 pixels.
        assertEquals((int) (iconWidth * (128 / 255f)), ((BitmapDrawable) brightnessIcon.getDrawable()).getBitmap().getWidth());
        assertEquals(12, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void brightnessIconStartsCutAtTheStoredBrightness() {
        // The stored brightness is 51 of 255, one fifth, so a 100-pixel icon is expected at 100 *
        // 51 / 255 = 20 pixels with integer division.
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 51);
        MainActivity activity = launch();
        ViewGroup brightnessCard = (ViewGroup) ((ViewGroup) activity.volumeBar.getParent().getParent().getParent()).getChildAt(0);
        ImageView brightnessIcon = (ImageView) brightnessCard.getChildAt(1);
        int iconWidth = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icenter_brightness).getWidth();
        assertEquals(iconWidth * 51 / 255, ((BitmapDrawable) brightnessIcon.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void musicPlaysPausesAndStepsThroughThePlaylist() {
        for (String name : new String[] {"one", "two", "three"}) {
            // ShadowMediaPlayer needs media info registered for each data source before that
            // source can be prepared. Here each track has a 60000 ms duration and no preparation
            // delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/" + name + ".mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
            // The activity reads the playlist from this static list when it launches, so the list
            // is filled before launch().
            FloatServiceCenterControl.musicList.add(new MediaItem(name, "/music/" + name + ".mp3"));
        }
        MainActivity activity = launch();
        // The play button is taken as the first sibling of nextIcon in the same row.
        View play = ((ViewGroup) activity.nextIcon.getParent()).getChildAt(0);

        play.performClick();
        // Running the looper lets the posted prepare and start callbacks run before isPlaying is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals("one", activity.playlistText.getText().toString());

        play.performClick();
        assertFalse(activity.mediaPlayer.isPlaying());

        activity.nextIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("two", activity.playlistText.getText().toString());
        // Completion is expected to advance to the next track and keep playing, not stop.
        shadowOf(activity.mediaPlayer).invokeCompletionListener();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("three", activity.playlistText.getText().toString());
        assertTrue(activity.mediaPlayer.isPlaying());
        // Next on the last track wraps to the first, and previous on the first wraps back to the
        // last.
        activity.nextIcon.performClick();
        assertEquals("one", activity.playlistText.getText().toString());
        activity.previousIcon.performClick();
        assertEquals("three", activity.playlistText.getText().toString());
    }

    @Test
    public void screenTimeoutOptionIsStoredAppliedAndMarked() {
        // 300000 ms is five minutes, expected to be labelled "5m".
        Settings.System.putInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, 300000);
        MainActivity activity = launch();
        assertEquals("5m", activity.timeOutText.getText().toString());
        // The tappable holder sits three levels above the label; tapping it opens the timeout
        // sheet.
        View holder = (View) activity.timeOutText.getParent().getParent().getParent();

        holder.performClick();
        assertEquals(View.VISIBLE, activity.timeOutSettingView.getVisibility());
        LinearLayout twoMinutes = activity.timeOutSettingView.findViewById(R.id.bnt_2m);
        twoMinutes.performClick();

        // The two-minute choice is written to the system setting in milliseconds (120000) and to
        // the control_center preferences in seconds (120).
        assertEquals(120000, Settings.System.getInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        assertEquals(120, app.getSharedPreferences("control_center", 0).getInt("time_out", -1));
        // The selected option's GradientDrawable fill is expected to be blue, and an unselected
        // option's fill must differ from it.
        int selected = ((GradientDrawable) twoMinutes.getBackground()).getColor().getDefaultColor();
        int other = ((GradientDrawable) activity.timeOutSettingView.findViewById(R.id.bnt_10m).getBackground()).getColor().getDefaultColor();
        assertEquals(Color.parseColor("#3478f5"), selected);
        assertNotEquals(selected, other);

        // Tapping the sheet itself hides it and updates the label to the new choice.
        activity.timeOutSettingView.performClick();
        assertEquals(View.GONE, activity.timeOutSettingView.getVisibility());
        assertEquals("2m", activity.timeOutText.getText().toString());
    }

    @Test
    @Config(shadows = SettingsWriteRefused.class)
    public void screenTimeoutChoiceIsStoredWhenWriteSettingsIsRefused() {
        MainActivity activity = launch();
        ((View) activity.timeOutText.getParent().getParent().getParent()).performClick();
        activity.timeOutSettingView.findViewById(R.id.bnt_1m).performClick();
        // Even with system-settings writes refused, the one-minute choice is still saved as 60
        // seconds in the preferences.
        assertEquals(60, app.getSharedPreferences("control_center", 0).getInt("time_out", -1));
    }

    @Test
    public void shortcutCardsShowTheActionsAndRunOneOnTap() {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // A camera with a flash unit gives the flashlight action a torch to switch on.
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", flash);
        // Three actions fill card slots 0 to 2, so slot 3 has no action and is expected to be
        // hidden.
        FloatServiceCenterControl.shortcutActions.add(new ShortcutAction(2, app, ""));
        FloatServiceCenterControl.shortcutActions.add(new ShortcutAction(4, app, ""));
        FloatServiceCenterControl.shortcutActions.add(new ShortcutAction(9, app, ""));
        MainActivity activity = launch();

        CardView clock = (CardView) activity.cardList.get(0);
        assertEquals(View.VISIBLE, clock.getVisibility());
        assertNotNull(clock.getChildAt(clock.getChildCount() - 1).getBackground());
        assertEquals(View.GONE, ((View) activity.cardList.get(3)).getVisibility());

        ((View) activity.cardList.get(1)).performClick();
        // Tapping the second card is expected to switch on the torch of camera "0".
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        // with no service panel to collapse, an action that opens a screen still opens it
        ((View) activity.cardList.get(2)).performClick();
        // The settings screen is started through the application context, so its intent is read
        // from the application shadow, not the activity's.
        assertEquals("android.settings.SOUND_SETTINGS", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }
}
