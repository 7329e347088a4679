/*
 * Drives BackgroundActivity under Robolectric and checks what each choice leaves in the
 * "control_center" shared preferences. The single test enables the explainer flag through
 * PrefsHelper, taps the radios, and feeds picker results back through a stub content provider. It
 * then taps reset and back, and reopens the screen to check that the stored choice is restored.
 * setUp clears PrefsHelper's static preferences so each test reads its own application's
 * preferences rather than one cached by an earlier test.
 */
package com.calrinia.capture_control_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;

import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class AppearanceBackgroundTest {

    /** Answers "_data" for a picked image, as the media provider does. */
    public static class PickedImageProvider extends ContentProvider {
        /**
         * Static so the test can change what the provider answers between two results; setting it
         * to null makes the row carry no path, which the second result depends on.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri, projection and selection and returns a one-row cursor with a single
         * "_data" column, so every picked uri resolves to whatever path currently holds.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // PrefsHelper keeps its preferences in a static field, so without this reset a value
        // cached under an earlier test's application would be reused.
        PrefsHelper.preferences = null;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("control_center", 0);
    }

    @Test
    public void radiosStoreTheTypeAndGalleryStoresThePickedImage() throws Exception {
        // Set to true so the activity shows its explainer on first open; the check below that
        // shouldShowDialog is now false shows that displaying it clears the flag.
        PrefsHelper.setShowDialog(RuntimeEnvironment.getApplication(), true);
        BackgroundActivity activity = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // Nothing stored yet: wallpaper is checked; the write-settings explainer shows once.
        assertTrue(((RadioButton) activity.findViewById(R.id.radioButton1)).isChecked());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!PrefsHelper.shouldShowDialog(activity));

        activity.findViewById(R.id.radioButton2).performClick();
        assertEquals("transparent", prefs.getString("type_wallpaper", null));

        // One tap on the gallery radio opens one picker.
        activity.findViewById(R.id.radioButton3).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(123456433, pick.requestCode);
        // A second null result shows that the one tap started exactly one activity for result.
        assertNull(shadow.getNextStartedActivityForResult());

        File image = File.createTempFile("picked", ".png");
        PickedImageProvider.path = image.getAbsolutePath();
        // Registers the stub under the authority "picked.images", which matches the uris handed
        // back below, so the activity's query for "_data" reaches it.
        Robolectric.setupContentProvider(PickedImageProvider.class, "picked.images");
        shadow.receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://picked.images/1")));
        assertEquals(image.getAbsolutePath(), prefs.getString("path_wallpaper", null));
        assertEquals("gallery", prefs.getString("type_wallpaper", null));
        assertEquals("Background was changed", ShadowToast.getTextOfLatestToast());

        // A picked image without a "_data" path is copied into the app's files and used.
        PickedImageProvider.path = null;
        Uri noPath = Uri.parse("content://picked.images/2");
        // The stub now answers a null path, so the activity has to read the three registered bytes
        // through the content resolver; the copy's length of 3 below checks that all of them were
        // written.
        shadowOf(activity.getContentResolver()).registerInputStream(noPath, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(noPath));
        File copy = new File(prefs.getString("path_wallpaper", null));
        assertEquals(activity.getFilesDir(), copy.getParentFile());
        assertEquals(3, copy.length());

        activity.findViewById(R.id.reset).performClick();
        assertEquals(1, prefs.getInt("reset_default_wallpaper", 0));

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());

        // Reopened with "gallery" stored: the gallery radio is checked and no picker opens.
        BackgroundActivity again = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        // Runs any work the new activity posted before its radio state and started activities are
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) again.findViewById(R.id.radioButton3)).isChecked());
        assertNull(shadowOf(again).getNextStartedActivityForResult());
    }
}
