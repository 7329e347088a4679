/*
 * Handles radio group changes for two screens, and type picks which one. Type 0 serves the
 * wallpaper choices on the background screen, and any other value serves the quality choice on the
 * capture screen. activity is held as BaseActivity and cast to BackgroundActivity or
 * HBCaptureScreen in each branch, so a listener must be built with the type that matches its
 * activity.
 */
package app.controlcenter.ui;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calrinia.capture_control_center.BackgroundActivity;
import com.calrinia.capture_control_center.HBCaptureScreen;
import com.calrinia.capture_control_center.R;

import app.controlcenter.ui.BaseActivity;
import prefs.PrefsHelper;

public final class ScreenCheckedListener  implements RadioGroup.OnCheckedChangeListener  {
	public final BaseActivity activity;
	public final int type;
	
	public ScreenCheckedListener(BaseActivity activity, int type)
	  {
	        this.type = type;
	        this.activity = activity;
	    }

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		switch (type) {
		case 0:
			try
	        {
	          // Acts only when the button for checkedId is checked. Any failure in the lookup, the
	          // cast or the launch is swallowed by the catch below.
	          if (((RadioButton)((BackgroundActivity)this.activity).findViewById(checkedId)).isChecked())
	          {
	            if (checkedId == R.id.radioButton1) {
	              PrefsHelper.setWallpaperType((BackgroundActivity)this.activity, "wallpaper");
	            }
	            if (checkedId == R.id.radioButton2) {
	              PrefsHelper.setWallpaperType((BackgroundActivity)this.activity, "transparent");
	            }
	            // The flag is shared with the radio's click listener, so one tap opens one picker.
	            if (checkedId == R.id.radioButton3)
	            {
	              ((BackgroundActivity)this.activity).pickingImage = true;
	              Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	              ((BackgroundActivity)this.activity).startActivityForResult(intent, 123456433);
	            }
	          }
	        }
	        catch (Exception ignored) {}
			break;
		default:
			// Ids other than the two quality buttons leave hdQuality unchanged.
			if (checkedId == R.id.hd_button) {
				((HBCaptureScreen)this.activity).hdQuality = true;
			} else if (checkedId == R.id.sd_button) {
				((HBCaptureScreen)this.activity).hdQuality = false;
			}
			break;
		}
    }

}
