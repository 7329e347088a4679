/*
 * Renders the opened control panel in three setups and saves each as a PNG: a one-colour gallery
 * picture as the background, a tinted style and a landscape layout. Each test connects the service
 * and sets its state, then calls open, which swipes the top handle, waits for the animations and
 * writes rootView under the given name.
 */
package com.calrinia.capture_control_center;

import static com.calrinia.capture_control_center.FloatServiceCenterControl.*;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** PNGs of the opened panel in target/screenshots/: plain, tinted (style 2) and landscape. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ServiceScreenshotTest {
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("control_center", 0);

    /**
     * The animations must finish before write is called, or the picture would catch the panel
     * part-way through opening.
     */
    private static void open(String name) throws Exception {
        ServicePanelTest.swipeDown(layout_top_swip_touch);
        ServicePanelTest.finishAnimations();
        LaunchAppTest.write(rootView, name);
    }

    @Test
    public void plainPanel() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picture.png");
        Bitmap bitmap = Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.parseColor("#37474f"));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ServicePanelTest.connect(0);
        // These values are set after connect, and the service follows changes to this preferences
        // file; "gallery" makes it load the picture stored at path_wallpaper.
        prefs.edit().putString("path_wallpaper", picture.getPath()).putString("type_wallpaper", "gallery").commit();
        open("ServicePanel");
    }

    @Test
    public void tintedPanel() throws Exception {
        ServicePanelTest.connect(2);
        open("ServicePanelTinted");
    }

    @Test
    public void landscapePanel() throws Exception {
        ServicePanelTest.connect(3);
        RuntimeEnvironment.setQualifiers("+land");
        // The broadcast and the idle main looper let the service rebuild its overlay for the
        // landscape qualifiers before the panel is opened.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        ShadowLooper.idleMainLooper();
        open("ServicePanelLandscape");
    }
}
