/*
 * Click handler for LauncherAppActivity buttons that opens the setup dialogs or moves on to
 * MenuActivity. Each dialog kind gets two PermissionDialogListener2 instances with paired kinds,
 * so the button the user picks decides which permission step runs.
 */
package app.controlcenter.ui;

import android.content.Intent;
import android.view.View;

import dialogs.ChoiceDialog;
import dialogs.AccessibilityDialog;

import com.calrinia.capture_control_center.LauncherAppActivity;
import com.calrinia.capture_control_center.MenuActivity;
import com.calrinia.capture_control_center.R;

/**
 * Unified click listener for LauncherAppActivity.
 */
public final class LauncherMenuClickListener implements View.OnClickListener {

    /**
     * 0 shows a ChoiceDialog with listener kinds 5 and 0, 1 shows one with kinds 1 and 2, 2 shows
     * the accessibility dialog, and any other value opens MenuActivity.
     */
    public final int kind;
    public final LauncherAppActivity activity;

    public LauncherMenuClickListener(LauncherAppActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                activity.getClass();
                activity.getResources().getDrawable(R.drawable.bg_defalut);
                new ChoiceDialog(activity,
                        new PermissionDialogListener2(activity, 5),
                        new PermissionDialogListener2(activity, 0), 0
                ).show();
                break;
            case 1:
                activity.getClass();
                activity.getResources().getDrawable(R.drawable.bg_defalut);
                new ChoiceDialog(activity,
                        new PermissionDialogListener2(activity, 1),
                        new PermissionDialogListener2(activity, 2), 1
                ).show();
                break;
            case 2:
                // Only this branch catches exceptions; a failure building or showing the dialog is
                // printed and the click does nothing else.
                try {
                    activity.getClass();
                    activity.getResources().getDrawable(R.drawable.bg_defalut);
                    // accessDialog is stored on the activity so that PermissionDialogListener2 kinds 3
                    // and 4 can stop its video and dismiss it.
                    activity.accessDialog = new AccessibilityDialog(activity,
                            new PermissionDialogListener2(activity, 3),
                            new PermissionDialogListener2(activity, 4));
                    activity.accessDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                activity.startActivity(new Intent(activity, MenuActivity.class));
                // Finishing after starting MenuActivity takes this activity off the back stack, so
                // Back from the menu does not return here.
                activity.finish();
                break;
        }
    }
}
