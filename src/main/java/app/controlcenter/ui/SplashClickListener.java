package app.controlcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calrinia.capture_control_center.LauncherAppActivity;
import com.calrinia.capture_control_center.SplashLaunchActivity;

/**
 * Mode 0 opens the permission setup screen (LauncherAppActivity). Any other mode opens the policy page through ACTION_VIEW, which
 * throws ActivityNotFoundException when nothing on the device can handle the link.
 */
public final class SplashClickListener implements View.OnClickListener {
    public final int mode;
    public final SplashLaunchActivity activity;

    public SplashClickListener(SplashLaunchActivity splashLaunchActivity, int mode) {
        this.mode = mode;
        this.activity = splashLaunchActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        Context context = this.activity;
        switch (i) {
            case 0:
                context.startActivity(new Intent(context, LauncherAppActivity.class));
                return;
            default:
                Uri parse = Uri.parse("http://203.0.113.10/policy/policy.html");
                context.startActivity(new Intent("android.intent.action.VIEW", parse));
                return;
        }
    }
}
