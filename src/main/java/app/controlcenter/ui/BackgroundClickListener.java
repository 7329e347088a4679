/*
 * Handles clicks on the background settings screen, and type picks the action. Type 0 signals a
 * wallpaper reset through a counter in the "control_center" preferences. Types 1 and 2 store the
 * wallpaper type through PrefsHelper, type 3 opens the gallery picker, and any other value closes
 * the activity.
 */
package app.controlcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.calrinia.capture_control_center.BackgroundActivity;

import prefs.PrefsHelper;

public final class BackgroundClickListener implements View.OnClickListener {
    public final BackgroundActivity activity;
    public final int type;


    public BackgroundClickListener(BackgroundActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0:
                // PrefsHelper.preferences is a shared handle that is filled lazily, so it is
                // opened here if no other code has opened it yet.
                if (PrefsHelper.preferences == null) {
                    PrefsHelper.preferences = this.activity.getSharedPreferences("control_center", Context.MODE_PRIVATE);
                }
                SharedPreferences preferences = PrefsHelper.preferences;
                SharedPreferences.Editor editor = preferences.edit();

                if (PrefsHelper.preferences == null) {
                    PrefsHelper.preferences = this.activity.getSharedPreferences("control_center", Context.MODE_PRIVATE);
                }
                int i = PrefsHelper.preferences.getInt("reset_default_wallpaper", 0);

                // The count is never shown. Incrementing it writes a new value on every tap, so
                // each reset is a change under the key, and PrefsChangeListener answers that
                // change by rebuilding the background.
                i++;
                editor.putInt("reset_default_wallpaper", i);
                editor.apply();
                Toast.makeText(this.activity, "Background reset sucessfull", Toast.LENGTH_SHORT).show();
                return;
            case 1:
                PrefsHelper.setWallpaperType(this.activity, "wallpaper");
                return;
            case 2:
                PrefsHelper.setWallpaperType(this.activity, "transparent");
                return;
            case 3:
                // The pickingImage flag keeps repeated taps from opening several pickers. The
                // picked image comes back to the activity's onActivityResult under this request
                // code.
                if (!this.activity.pickingImage) {
                    this.activity.pickingImage = true;
                    Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    this.activity.startActivityForResult(intent, 123456433);
                }
                return;
            default:
                this.activity.finish();


        }

    }
}
