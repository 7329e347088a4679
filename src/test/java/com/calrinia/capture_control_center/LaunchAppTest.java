/*
 * Launches one of the app's activities under Robolectric with native graphics and saves a PNG of
 * its window. The activity comes from the "activity" system property. When that property is absent
 * or empty, the package's MAIN/LAUNCHER activities are queried, and the first of them in the
 * package's declared activity list is used. write draws the decor view into a bitmap, stores it
 * under target/screenshots and prints the size and path.
 */
package com.calrinia.capture_control_center;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command: starts the MAIN/LAUNCHER activity (or the one named by -Dactivity=...)
 * under Robolectric and writes a PNG of its window to target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchAppTest {

    @Test
    public void launch() throws Exception {
        // System.getProperty returns null when -Dactivity is not passed, and the check below
        // treats null and empty the same way.
        String name = System.getProperty("activity");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (name == null || name.isEmpty()) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            List<String> launchers = new ArrayList<>();
            // Only the names are collected here; the order comes from the package's activity list
            // below, not from the query result.
            for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) launchers.add(info.activityInfo.name);
            // the first launcher entry in manifest order (the splash; MainActivity has an entry of its own)
            for (ActivityInfo info : pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                if (launchers.contains(info.name)) { name = info.name; break; }
            }
        }
        // If no declared activity matches a launcher entry, name stays null and Class.forName
        // throws, which fails the test.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        // The intent keeps ACTION_MAIN, plus the launcher category when it was added, but now
        // targets the chosen class explicitly.
        intent.setClassName(RuntimeEnvironment.getApplication(), name);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Running posted main-thread work lets first layout and any posted view updates finish
        // before the window is captured.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        assertNotNull(root);
        write(root, cls.getSimpleName());
    }

    static void write(View root, String name) throws Exception {
        // Math.max(1, …) keeps the bitmap at least 1x1 even if the decor view was never laid out,
        // since Bitmap.createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so it resolves against the test process's working directory.
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File out = new File(dir, name + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Launched " + name + ", window " + root.getWidth() + "x" + root.getHeight() + " -> " + out.getAbsolutePath());
    }
}
