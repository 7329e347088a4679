/*
 * Handles clicks on the position screen. Kind 0 stores "right" and kind 1 stores "left" under the
 * change_postion key of the control_center preferences. Any other kind closes the activity. The
 * static PrefsHelper.preferences is created by whichever of the first two clicks reaches it first.
 */
package app.controlcenter.ui;

import android.view.View;

import com.calrinia.capture_control_center.PositionActivity;

import prefs.PrefsHelper;
import prefs.PrefsEditor;

public final class PositionClickListener implements View.OnClickListener {
    public final PositionActivity activity;
    public final int kind;

    public PositionClickListener(PositionActivity positionActivity, int kind) {
        this.kind = kind;
        this.activity = positionActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        PositionActivity positionActivity = this.activity;
        switch (kind) {
            case 0:
                // Creates the shared "control_center" preferences on first use (0 is
                // MODE_PRIVATE), so PrefsEditor.putString gets a non-null instance.
                if (PrefsHelper.preferences == null) {
                    PrefsHelper.preferences = positionActivity.getSharedPreferences("control_center", 0);
                }
                // The key is spelled change_postion, and any reader must use that exact spelling
                // to see the choice.
                PrefsEditor.putString(PrefsHelper.preferences, "change_postion", "right");
                return;
            case 1:
                if (PrefsHelper.preferences == null) {
                    PrefsHelper.preferences = positionActivity.getSharedPreferences("control_center", 0);
                }
                PrefsEditor.putString(PrefsHelper.preferences, "change_postion", "left");
                return;
            default:
                // Closing writes nothing, so a side chosen earlier stays stored.
                positionActivity.finish();
                return;
        }
    }
}
