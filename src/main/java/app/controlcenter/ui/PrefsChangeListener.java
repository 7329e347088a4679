/*
 * Keeps the floating control center in step with its settings. Each change to a shared preference
 * key becomes an update of the static views in FloatServiceCenterControl, such as card colors, the
 * swipe handle's size, alpha and position, the wallpaper, and how the toggle buttons look. Only a
 * listener built with type 0 acts. The key tests are separate ifs, but a key can equal only one
 * string, so one call runs at most one branch. Color strings go through Color.parseColor, whose
 * IllegalArgumentException on a bad string escapes everywhere except inside the blocks wrapped in
 * try.
 */
package app.controlcenter.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.calrinia.capture_control_center.FloatServiceCenterControl;
import com.calrinia.capture_control_center.R;

import prefs.PrefsHelper;
import helpers.AnimationHelper;

import java.io.File;
import helpers.DeviceHelper;
import helpers.VolumeHelper;

public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  public final FloatServiceCenterControl control;
  public final int type;
  
  public PrefsChangeListener(FloatServiceCenterControl control, int type)
  {
    this.type = type;
    this.control = control;
  }
  
  @Override
  public void onSharedPreferenceChanged(SharedPreferences preferences, String key)
  {
    // Listeners of any other type ignore every change.
    if (this.type != 0) {
      return;
    }
    String color;
    if (key.equals("reset_default_wallpaper")) {
      // This runs after BackgroundClickListener bumps the reset counter. The stored number is not
      // read, because only the change matters.
      this.control.initBackground(FloatServiceCenterControl.rootView);
    }
    if (key.equals("index_theme_control_center")) {
      // A theme change rebuilds the panel through reloadTheme, as number_app and update_drag do
      // below.
      this.control.reloadTheme();
    }
    if (key.equals("color_text_calender_top"))
    {
      color = PrefsHelper.getCalendarTopTextColor(this.control);
      FloatServiceCenterControl.dayTextClock.setTextColor(Color.parseColor(color));
    }
    if (key.equals("color_text_calender_bottom"))
    {
      color = PrefsHelper.getCalendarBottomTextColor(this.control);
      FloatServiceCenterControl.dateTextClock.setTextColor(Color.parseColor(color));
    }
    if (key.equals("color_flash")) {
      // Only the first 8 entries are walked, and buttonViews is indexed in step with
      // buttonHolderList. Every card walked is made visible. Only mode 4 with DeviceHelper.flashlightOn set takes the
      // flash color.
      for (int i = 0; (i < FloatServiceCenterControl.shortcutActions.size()) && (i < 8); i++)
      {
        ShortcutAction button = (ShortcutAction)FloatServiceCenterControl.shortcutActions.get(i);
        CardView card = ((CardHolder)FloatServiceCenterControl.slotCards.get(i)).card;
        card.setVisibility(View.VISIBLE);
        if ((button.action == 4) && (DeviceHelper.flashlightOn)) {
          card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getFlashColor(this.control)));
        }
      }
    }
    if (key.equals("color_calcul")) {
      // This is the same walk as for color_flash, over at most 8 slots. Only cards whose action is
      // 3 take the calculator color, and setVisibility(0) is View.VISIBLE.
      for (int i = 0; (i < FloatServiceCenterControl.shortcutActions.size()) && (i < 8); i++)
      {
        ShortcutAction button = (ShortcutAction)FloatServiceCenterControl.shortcutActions.get(i);
        CardView card = ((CardHolder)FloatServiceCenterControl.slotCards.get(i)).card;
        card.setVisibility(0);
        if (button.action == 3) {
          card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getCalculatorColor(this.control)));
        }
      }
    }
    if (key.equals("color_camera")) {
      // In the same walk, slots whose action is 1 take the camera color.
      for (int i = 0; (i < FloatServiceCenterControl.shortcutActions.size()) && (i < 8); i++)
      {
        ShortcutAction button = (ShortcutAction)FloatServiceCenterControl.shortcutActions.get(i);
        CardView card = ((CardHolder)FloatServiceCenterControl.slotCards.get(i)).card;
        card.setVisibility(0);
        if (button.action == 1) {
          card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getCameraColor(this.control)));
        }
      }
    }
    if (key.equals("color_clock")) {
      // In the same walk, slots whose action is 2 take the clock color.
      for (int i = 0; (i < FloatServiceCenterControl.shortcutActions.size()) && (i < 8); i++)
      {
        ShortcutAction button = (ShortcutAction)FloatServiceCenterControl.shortcutActions.get(i);
        CardView card = ((CardHolder)FloatServiceCenterControl.slotCards.get(i)).card;
        card.setVisibility(0);
        if (button.action == 2) {
          card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getClockColor(this.control)));
        }
      }
    }
    Bitmap background;
    if (key.equals("change_postion"))
    {
      // The position string reuses the color variable, falls back to "top" and is passed to
      // setSideGravity.
      color = preferences.getString(key, "top");
      FloatServiceCenterControl.setSideGravity(color);
    }
    if (key.equals("width_size_top"))
    {
      // The handle width is this ratio of the screen width. Its height comes from height_size_top,
      // or is 4% of the screen height when that key is unset. For example, with screenW 1080,
      // screenH 2000 and ratio 0.5, the handle becomes 540 by 80.
      float widthRatio = preferences.getFloat(key, 0.5F);
      if (PrefsHelper.preferences == null) {
        PrefsHelper.preferences = this.control.getSharedPreferences("control_center", Context.MODE_PRIVATE);
      }
      int height = PrefsHelper.preferences.getInt("height_size_top", -1);
      if (height == -1) {
        height = (int)(FloatServiceCenterControl.screenH * 0.04D);
      }
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)FloatServiceCenterControl.layout_top_swip_touch.getLayoutParams();
      layoutParams.width = (int)(widthRatio * FloatServiceCenterControl.screenW);
      layoutParams.height = height;
      FloatServiceCenterControl.layout_top_swip_touch.setLayoutParams(layoutParams);
    }
    if (key.equals("height_size_top"))
    {
      // The new height is applied with the saved width factor, and -1 from
      // PrefsHelper.getTopWidthSize falls back to 0.5. For example, height 60 on a screen 1080
      // wide gives a handle 540 by 60. The screenW / 2 default applies only if the key has been
      // removed.
      int height = preferences.getInt(key, FloatServiceCenterControl.screenW / 2);
      float widthFactor = PrefsHelper.getTopWidthSize(this.control);
      if (widthFactor == -1.0F) {
        widthFactor = 0.5F;
      }
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)FloatServiceCenterControl.layout_top_swip_touch.getLayoutParams();
      layoutParams.width = (int)(widthFactor * FloatServiceCenterControl.screenW);
      layoutParams.height = height;
      FloatServiceCenterControl.layout_top_swip_touch.setLayoutParams(layoutParams);
    }
    if (key.equals("alpha_size_top"))
    {
      // View.setAlpha takes 0 for transparent up to 1 for opaque, and 0.5 is used when the key is
      // gone.
      float alpha = preferences.getFloat(key, 0.5F);
      FloatServiceCenterControl.layout_top_swip_touch.setAlpha(alpha);
    }
    if (key.equals("color_top"))
    {
      // The handle color falls back to "#ea4f3d" when the key is gone.
      color = preferences.getString(key, "#ea4f3d");
      FloatServiceCenterControl.layout_top_swip_touch.setCardBackgroundColor(Color.parseColor(color));
    }
    if (key.equals("update_wallpaper"))
    {
      // Any change under this key reloads the wallpaper, whatever the stored boolean is.
      preferences.getBoolean(key, false);
      this.control.loadWallpaper();
    }
    if (key.equals("type_wallpaper")) {
      // applyBackground receives the stored type string, or "wallpaper" when the key is gone.
      this.control.applyBackground(preferences.getString(key, "wallpaper"));
    }
    if (key.equals("path_wallpaper"))
    {
      String path = preferences.getString(key, "null");
      // A path that does not exist, including the "null" default when the key is gone, leaves the
      // current background as it is.
      if (new File(path).exists()) {
        try
        {
          // If decoding fails, the bundled drawable is loaded instead through BitmapApplyTask.
          // The cast assumes that resource is a bitmap.
          background = AnimationHelper.decodeSampledBitmap(FloatServiceCenterControl.screenW, FloatServiceCenterControl.screenH, path);
          FloatServiceCenterControl.backgroundImage.setImageBitmap(background);
        }
        catch (Exception e)
        {
          Drawable drawable = this.control.getResources().getDrawable(R.drawable.bg_defalut);
          background = ((BitmapDrawable)drawable).getBitmap();
          new BitmapApplyTask(FloatServiceCenterControl.backgroundImage, background).execute(new Void[0]);
          e.getMessage();
        }
      }
    }
    if (key.equals("show_top")) {
      // The handle is shown unless the setting is false, and GONE also frees the space it takes in
      // the layout.
      if (preferences.getBoolean(key, true)) {
        FloatServiceCenterControl.layout_top_swip_touch.setVisibility(View.VISIBLE);
      } else {
        FloatServiceCenterControl.layout_top_swip_touch.setVisibility(View.GONE);
      }
    }
    if (key.equals("number_app"))
    {
      // Both the app count and the drag setting are applied by rebuilding the panel through
      // reloadTheme.
      this.control.reloadTheme();
    }
    if (key.equals("update_drag"))
    {
      this.control.reloadTheme();
    }
    if (key.equals("color_airplane")) {
      try
      {
        // With airplane mode on, the card takes the user color, and otherwise translucent white
        // "#66ffffff". Errors from the check or the parse are ignored.
        if (AnimationHelper.isAirplaneModeOn(this.control)) {
          color = PrefsHelper.getAirplaneColor(this.control);
          FloatServiceCenterControl.bt_airplane_model.setCardBackgroundColor(Color.parseColor(color));
        } else {
          FloatServiceCenterControl.bt_airplane_model.setCardBackgroundColor(Color.parseColor("#66ffffff"));
        }
      } catch (Exception e) {
        e.getMessage();
      }
    }
    if (key.equals("color_mobile")) {
      try
      {
        // DeviceHelper.isMobileDataEnabled chooses between the user color and the translucent white; parse errors are
        // ignored.
        if (DeviceHelper.isMobileDataEnabled(this.control))
        {
          color = PrefsHelper.getMobileColor(this.control);
          FloatServiceCenterControl.bt_signal.setCardBackgroundColor(Color.parseColor(color));
        }
        else
        {
          FloatServiceCenterControl.bt_signal.setCardBackgroundColor(Color.parseColor("#66ffffff"));
        }
      }
      catch (Exception ignored) {
      }
    }
    if (key.equals("color_wifi")) {
      try
      {
        WifiManager wifiManager = (WifiManager)this.control.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Only the disabled and disabling states count as off, and they show the black icon on a
        // white card. The enabling, enabled and unknown states show the colored icon on the user's
        // wifi color.
        if ((wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED) || (wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLING))
        {
          FloatServiceCenterControl.wifiIcon.setBackgroundResource(R.drawable.icenter_wifi_black);
          PrefsHelper.getWifiColor(this.control);
          FloatServiceCenterControl.bt_wifi.setCardBackgroundColor(Color.parseColor("#ffffff"));
        }
        else
        {
          FloatServiceCenterControl.wifiIcon.setBackgroundResource(R.drawable.icenter_wifi);
          color = PrefsHelper.getWifiColor(this.control);
          FloatServiceCenterControl.bt_wifi.setCardBackgroundColor(Color.parseColor(color));
        }
      }
      catch (Exception e)
      {
        e.getMessage();
      }
    }
    if (key.equals("color_bluetooth")) {
      try
      {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null default adapter means the device has no Bluetooth, and that case is shown the
        // same way as Bluetooth turned off.
        if (bluetoothAdapter == null)
        {
          FloatServiceCenterControl.bt_blutooth.setCardBackgroundColor(Color.parseColor("#ffffff"));
          FloatServiceCenterControl.bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth_black);
        }
        else if (bluetoothAdapter.isEnabled())
        {
          color = PrefsHelper.getBluetoothColor(this.control);
          FloatServiceCenterControl.bt_blutooth.setCardBackgroundColor(Color.parseColor(color));
          FloatServiceCenterControl.bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth);
        }
        else
        {
          FloatServiceCenterControl.bt_blutooth.setCardBackgroundColor(Color.parseColor("#ffffff"));
          FloatServiceCenterControl.bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth_black);
        }
      }
      catch (Exception e)
      {
        e.getMessage();
      }
    }
    int level;
    if (key.equals("color_rotate")) {
      // When auto-rotate is on, the unlocked icon is shown on translucent black "#66000000" and
      // the user color is not used. When it is off, the card takes the user color, and a white
      // color switches the icon to the red one.
      boolean autoRotate = AnimationHelper.isAutoRotateOn(this.control);
      color = PrefsHelper.getRotateColor(this.control);
      if (autoRotate)
      {
        this.control.img_panel_rotation.setBackgroundResource(R.drawable.icenter_rotation_unclock);
        FloatServiceCenterControl.bt_panel_rotation.setCardBackgroundColor(Color.parseColor("#66000000"));
      }
      else
      {
        if (color.equals("#ffffff")) {
          this.control.img_panel_rotation.setBackgroundResource(R.drawable.icenter_rotation_red);
        } else {
          this.control.img_panel_rotation.setBackgroundResource(R.drawable.icenter_rotation);
        }
        FloatServiceCenterControl.bt_panel_rotation.setCardBackgroundColor(Color.parseColor(color));
      }
    }
    if (key.equals("color_setting"))
    {
      color = PrefsHelper.getSettingColor(this.control);
      FloatServiceCenterControl.bt_setting.setCardBackgroundColor(Color.parseColor(color));
    }
    Bitmap newBitmap;
    if (key.equals("color_brightness"))
    {
      color = PrefsHelper.getBrightnessColor(this.control);
      // Setting both gradient ends to one color gives a solid bar.
      FloatServiceCenterControl.brightnessSeekBar.setBarProgressStartColor(Color.parseColor(color));
      FloatServiceCenterControl.brightnessSeekBar.setBarProgressEndColor(Color.parseColor(color));
      background = AnimationHelper.getBitmapFromDrawable(this.control, R.drawable.icenter_brightness);
      level = Settings.System.getInt(this.control.getContentResolver(), "screen_brightness", -1);
      // Brightness is taken as 0 to 255 and scaled to the icon's width to give the fill level. For
      // example, brightness 128 on an icon 100 pixels wide gives 128 * 100 / 255 = 50 after
      // integer division, and the -1 default for a missing setting gives 0.
      level = level * background.getWidth() / 255;
      if (color.equals("#ffffff")) {
        newBitmap = AnimationHelper.fillLevelForWhite(background, level);
      } else {
        newBitmap = AnimationHelper.fillLevelForColor(background, level);
      }
      FloatServiceCenterControl.btBrightness.setImageBitmap(newBitmap);
    }
    if (key.equals("color_sound"))
    {
      color = PrefsHelper.getSoundColor(this.control);
      FloatServiceCenterControl.volumeSeekBar.setBarProgressStartColor(Color.parseColor(color));
      FloatServiceCenterControl.volumeSeekBar.setBarProgressEndColor(Color.parseColor(color));
      level = VolumeHelper.getMusicVolume(this.control);
      // A white bar color picks icenter_sound or icenter_mute, and any other color picks the
      // _white variants. The mute pair is chosen when the music volume is 0 or less.
      boolean white = color.equals("#ffffff");
      if (level > 0) {
        if (white) {
          FloatServiceCenterControl.volumeIcon.setBackgroundResource(R.drawable.icenter_sound);
        } else {
          FloatServiceCenterControl.volumeIcon.setBackgroundResource(R.drawable.icenter_sound_white);
        }
      } else if (white) {
        FloatServiceCenterControl.volumeIcon.setBackgroundResource(R.drawable.icenter_mute);
      } else {
        FloatServiceCenterControl.volumeIcon.setBackgroundResource(R.drawable.icenter_mute_white);
      }
    }
    if (key.equals("color_canlender"))
    {
      color = PrefsHelper.getCalendarColor(this.control);
      // The calendar color is applied to bt_camera. For "#66000000" the card lies flat, and
      // otherwise it is raised by 1% of the screen width, for example 10 on a screen 1080 wide
      // after 10.8 is truncated.
      if (color.equals("#66000000")) {
        FloatServiceCenterControl.bt_camera.setCardElevation((int)(0.0D * FloatServiceCenterControl.screenW));
        FloatServiceCenterControl.bt_camera.setElevation((int)(0.0D * FloatServiceCenterControl.screenW));
      } else {
        FloatServiceCenterControl.bt_camera.setCardElevation((int)(0.01D * FloatServiceCenterControl.screenW));
        FloatServiceCenterControl.bt_camera.setElevation((int)(0.01D * FloatServiceCenterControl.screenW));
      }
      FloatServiceCenterControl.bt_camera.setCardBackgroundColor(Color.parseColor(color));
    }
  }
}
