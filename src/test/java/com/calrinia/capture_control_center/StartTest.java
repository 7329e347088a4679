/*
 * Checks under Robolectric that the splash screen shows a Start button and a policy link, that
 * Start opens LauncherAppActivity and that the link opens an http address to view.
 */
package com.calrinia.capture_control_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashShowsStartButtonAndPolicyLink() {
        // setup() takes the activity through create, start, resume and visible, so the views are
        // attached and isShown can be true.
        SplashLaunchActivity activity = Robolectric.buildActivity(SplashLaunchActivity.class).setup().get();
        Button start = activity.findViewById(R.id.btn_start);
        TextView policy = activity.findViewById(R.id.txt_policy);
        assertTrue(start.isShown());
        assertEquals("Start", start.getText().toString());
        assertTrue(policy.isShown());

        start.performClick();
        assertEquals(LauncherAppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        policy.performClick();
        // getNextStartedActivity takes the started intents off a queue in order, so the Start
        // click's intent must be read first and this one is the link's.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http", view.getData().getScheme());
    }
}
