/*
 * Handles a dialog button. Type 0 does nothing, and other types open the system screen where the
 * user lets this app modify system settings.
 */
package app.controlcenter.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.calrinia.capture_control_center.BackgroundActivity;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
  public final BackgroundActivity activity;
  public final int type;
  
  public PermissionDialogListener(BackgroundActivity activity, int type)
  {
    this.type = type;
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    switch (this.type)
    {
    case 0: 
       return;
    }
    Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
    // The package URI points the settings screen at this app. The outcome returns to the
    // activity's onActivityResult under this request code.
    intent.setData(Uri.parse("package:" + this.activity.getPackageName()));
    this.activity.startActivityForResult(intent, 123432433);
  }
}
