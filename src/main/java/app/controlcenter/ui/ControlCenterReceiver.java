/*
 * Updates a floating control-center overlay when system broadcasts arrive, with each receiver
 * instance handling one broadcast kind. The receiver holds the service that owns the overlay and
 * writes straight into that service's static views and window state. Battery level, airplane mode,
 * Bluetooth, connectivity, screen on/off, music volume and Wi-Fi broadcasts recolour tiles or swap
 * icons. A global-action request is forwarded to the service. A configuration change removes the
 * overlay window and builds it again for the new orientation. Only the battery branch checks the
 * layoutReady flag first; the other branches assume the service's static views already exist.
 */
package app.controlcenter.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.calrinia.capture_control_center.FloatServiceCenterControl;
import com.calrinia.capture_control_center.R;

import prefs.PrefsHelper;
import helpers.AnimationHelper;
import compat.WindowHelper;
import theme.PanelStyle;
import helpers.DeviceHelper;
import helpers.VolumeHelper;

/**
 * Which branch runs depends only on the action code, not on which broadcast arrives. Branches 0, 1
 * and 6 never read the intent action, so any broadcast delivered to an instance with those codes
 * is treated as that kind. Every other branch compares the action string and ignores any other
 * intent.
 */
public final class ControlCenterReceiver extends BroadcastReceiver {
    /**
     * Branch selector read on every onReceive: 0 battery, 1 global action, 2 airplane mode, 3
     * Bluetooth, 4 configuration, 5 connectivity, 6 service-state listener, 7 screen on/off, 8
     * volume, and any other value Wi-Fi.
     */
    public final int action;
    /**
     * Every branch uses this service for preferences, system services and layout calls. The views
     * themselves are static fields of its class, so all receiver instances share them.
     */
    public final FloatServiceCenterControl control;
    /**
     * Created on the first action-6 broadcast and reused afterwards, so repeated broadcasts
     * register the same listener object.
     */
    public SignalNetworkListener signalListener;

    /**
     * The action code is fixed for the life of the instance, so handling another broadcast kind
     * needs another receiver.
     */
    public ControlCenterReceiver(FloatServiceCenterControl control, int action) {
        this.action = action;
        this.control = control;
    }

    // Each instance handles one kind of broadcast, selected by action.
    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.action) {
            case 0:
                // Battery broadcasts that arrive before the layout is ready are dropped without
                // effect, and a later one refreshes the display.
                if (FloatServiceCenterControl.layoutReady) {
                    // Both extras default to -1 when missing. The percentage is truncated, not
                    // rounded: level 199 of scale 200 gives 99.5 and then 99, which still shows
                    // the 90 icon. Only a reading of 100 or more shows the full icon.
                    int level = intent.getIntExtra("level", -1);
                    int scale = intent.getIntExtra("scale", -1);
                    int percent = (int) ((level / (float) scale) * 100.0f);

                    int status = intent.getIntExtra("status", -1);
                    // Charging and full both show the charging icon.
                    boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

                    FloatServiceCenterControl.txt_battery_percen.setText(percent + "%");
                    if (charging) {
                        FloatServiceCenterControl.img_flash_charge.setVisibility(View.VISIBLE);
                        // Icon buckets: below 20 uses the 20 icon, 20 to 39 the 30 icon, then one
                        // icon for each ten points up to 90 to 99. For example, 45 percent maps to
                        // the 40 icon and 73 percent to the 70 icon.
                        if (percent < 20)
                            FloatServiceCenterControl.batteryIcon.setImageResource(R.drawable.pin_20_charge);
                        else if (percent < 40)
                            FloatServiceCenterControl.batteryIcon.setImageResource(R.drawable.pin_30_charge);
                        else if (percent < 50)
                            FloatServiceCenterControl.batteryIcon.setImageResource(R.drawable.pin_40_charge);
                        else if (percent < 60)
                            FloatServiceCenterControl.batteryIcon.setImageResource(R.drawable.pin_50_charge);
                        else if (percent < 70)
                            FloatServiceCenterControl.batteryIcon.setImageResource(R.drawable.pin_60_charge);
                        else if (percent < 80)
                            FloatServiceCenterControl.batteryIcon.setImageResource(R.drawable.pin_70_charge);
                        else if (percent < 90)
                            FloatServiceCenterControl.batteryIcon.setImageResource(R.drawable.pin_80_charge);
                        else if (percent < 100)
                            FloatServiceCenterControl.batteryIcon.setImageResource(R.drawable.pin_90_charge);
                        else
                            FloatServiceCenterControl.batteryIcon.setImageResource(R.drawable.pin_100_charge);
                    } else {
                        // When not charging, the flash badge is hidden and the plain icons are
                        // chosen with the same cut points as the charging set.
                        FloatServiceCenterControl.img_flash_charge.setVisibility(View.GONE);
                        if (percent < 20)
                            FloatServiceCenterControl.batteryIcon.setImageResource(R.drawable.pin_20);
                        else if (percent < 40)
                            FloatServiceCenterControl.batteryIcon.setImageResource(R.drawable.pin_30);
                        else if (percent < 50)
                            FloatServiceCenterControl.batteryIcon.setImageResource(R.drawable.pin_40);
                        else if (percent < 60)
                            FloatServiceCenterControl.batteryIcon.setImageResource(R.drawable.pin_50);
                        else if (percent < 70)
                            FloatServiceCenterControl.batteryIcon.setImageResource(R.drawable.pin_60);
                        else if (percent < 80)
                            FloatServiceCenterControl.batteryIcon.setImageResource(R.drawable.pin_70);
                        else if (percent < 90)
                            FloatServiceCenterControl.batteryIcon.setImageResource(R.drawable.pin_80);
                        else if (percent < 100)
                            FloatServiceCenterControl.batteryIcon.setImageResource(R.drawable.pin_90);
                        else
                            FloatServiceCenterControl.batteryIcon.setImageResource(R.drawable.pin_100);
                    }
                }
                break;

            case 1:
                // The "action" extra goes to the service's global-action call unchanged, with -1
                // when it is absent. A false return means the action was not performed and only
                // shows a short toast.
                if (!control.performGlobalAction(intent.getIntExtra("action", -1))) {
                    Toast.makeText(context, "Not supported", Toast.LENGTH_SHORT).show();
                }
                break;

            case 2:
                // In tint modes 0 and 1, active tiles use the user's stored colours; higher modes
                // use the shared accent colour from PanelStyle.
                int tintMode = PrefsHelper.getTintMode(control);

                if (intent.getAction() != null && intent.getAction().equals("android.intent.action.AIRPLANE_MODE")) {
                    Settings.Global.getInt(context.getContentResolver(),
                            Settings.Global.AIRPLANE_MODE_ON, 0);
                    // Any exception in this block is swallowed and leaves the card as it was, for
                    // example a stored colour string that Color.parseColor cannot read.
                    try {
                        // With airplane mode on, the card takes the stored airplane colour in tint
                        // modes 0 and 1 and the accent colour otherwise. With it off, the card
                        // always returns to translucent white, whatever the tint mode.
                        if (AnimationHelper.isAirplaneModeOn(control.getApplicationContext())) {
                            String customizeColor = PrefsHelper.getAirplaneColor(control);
                            if (tintMode == 0 || tintMode == 1) {
                                FloatServiceCenterControl.bt_airplane_model.setCardBackgroundColor(Color.parseColor(customizeColor));
                            } else {
                                FloatServiceCenterControl.bt_airplane_model
                                        .setCardBackgroundColor(Color.parseColor(PanelStyle.accentColor));
                            }
                        } else {
                            PrefsHelper.getAirplaneColor(control);
                            FloatServiceCenterControl.bt_airplane_model.setCardBackgroundColor(Color.parseColor("#66ffffff"));
                        }
                    } catch (Exception ignore) {
                    }
                }
                break;

            case 3:
                String action = intent.getAction();
                tintMode = PrefsHelper.getTintMode(control);

                if (action != null && action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                    // A missing extra gives Integer.MIN_VALUE and lands in the default branch. 12
                    // is BluetoothAdapter.STATE_ON. 11 (turning on), 13 (turning off) and any
                    // other value change nothing, so the tile only switches between its off and on
                    // looks.
                    switch (intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE)) {
                        // 10 is BluetoothAdapter.STATE_OFF. Tint modes 0 and 1 show a white card with a
                        // black icon. Other modes show the translucent card with the light icon.
                        case 10:
                            if (tintMode == 1 || tintMode == 0) {
                                FloatServiceCenterControl.bt_blutooth.setCardBackgroundColor(Color.parseColor("#ffffff"));
                                FloatServiceCenterControl.bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth_black);
                            } else {
                                FloatServiceCenterControl.bt_blutooth
                                        .setCardBackgroundColor(Color.parseColor("#66ffffff"));
                                FloatServiceCenterControl.bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth);
                            }
                            break;
                        case 11:
                        default:
                            break;
                        case 12:
                            // When Bluetooth is on, the card takes the stored Bluetooth colour in
                            // tint modes 0 and 1 and the accent colour otherwise. The light icon
                            // is used in every tint mode.
                            String customizeColor = PrefsHelper.getBluetoothColor(control);
                            if (tintMode == 1 || tintMode == 0) {
                                FloatServiceCenterControl.bt_blutooth.setCardBackgroundColor(Color.parseColor(customizeColor));
                            } else {
                                FloatServiceCenterControl.bt_blutooth
                                        .setCardBackgroundColor(Color.parseColor(PanelStyle.accentColor));
                            }
                            FloatServiceCenterControl.bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth);
                    }
                }
                break;

            case 4:
                // Rebuilds the overlay after a configuration change, but only when the current
                // orientation is landscape or portrait. Both branches follow the same order:
                // measure the screen, fade the hint, clear slotCards, reapply the theme, detach
                // the old root view, create fresh window parameters, inflate and add a new root
                // view, then wire up its contents.
                if (intent.getAction().equals("android.intent.action.CONFIGURATION_CHANGED")) {
                    if (context.getResources().getConfiguration().orientation ==
                            Configuration.ORIENTATION_LANDSCAPE) {
                        // Landscape measures with getRealSize, which includes the areas taken by
                        // system bars. The portrait branch uses getMetrics instead.
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        WindowManager wm = (WindowManager) control.getSystemService(Context.WINDOW_SERVICE);
                        if (wm != null) {
                            Display display = wm.getDefaultDisplay();
                            Point realSize = new Point();
                            display.getRealSize(realSize);
                            FloatServiceCenterControl.screenW = realSize.x;
                            FloatServiceCenterControl.screenH = realSize.y;
                        }

                        control.fadeOutHint();
                        // slotCards is emptied before the old layout is detached, so it keeps
                        // nothing that belongs to the discarded view.
                        FloatServiceCenterControl.slotCards.clear();
                        control.setTheme(R.style.AppTheme);
                        if (FloatServiceCenterControl.rootView != null) {
                            // The old view is removed through the window manager that added it,
                            // before the static rootView and windowManager are overwritten. Once
                            // they are replaced, the old view can no longer be reached to detach
                            // it.
                            FloatServiceCenterControl.windowManager.removeView(FloatServiceCenterControl.rootView);
                        }
                        final DisplayMetrics displaymetrics = new DisplayMetrics();
                        WindowManager wm2 = (WindowManager) control.getSystemService(Context.WINDOW_SERVICE);
                        if (wm2 != null) {
                            wm2.getDefaultDisplay().getMetrics(displaymetrics);
                            FloatServiceCenterControl.screenW = displaymetrics.heightPixels;
                            FloatServiceCenterControl.screenH = displaymetrics.widthPixels;
                            Display display2 = wm2.getDefaultDisplay();
                            Point realSize2 = new Point();
                            display2.getRealSize(realSize2);
                            FloatServiceCenterControl.screenW = realSize2.x;
                            FloatServiceCenterControl.screenH = realSize2.y;
                        }
                        // The new window manager and parameters replace the static ones, so later
                        // branches such as screen on/off update this new window. The window starts
                        // anchored top-left at y = 0 and sizes itself to its content.
                        FloatServiceCenterControl.windowManager = (WindowManager) control.getSystemService(Context.WINDOW_SERVICE);
                        FloatServiceCenterControl.windowParams = new WindowManager.LayoutParams();
                        FloatServiceCenterControl.windowParams.y = 0;
                        // Windows of TYPE_ACCESSIBILITY_OVERLAY can only be added from an
                        // accessibility service context. If adding fails, the catch below swallows
                        // the exception and rootView stays detached while the rest of this branch
                        // still configures it.
                        FloatServiceCenterControl.windowParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
                        FloatServiceCenterControl.windowParams.gravity = Gravity.TOP | Gravity.LEFT;
                        // Both orientation branches take the flags from the service's windowFlags.
                        FloatServiceCenterControl.windowParams.flags = control.windowFlags;
                        FloatServiceCenterControl.windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        FloatServiceCenterControl.windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                        // TRANSLUCENT gives the window an alpha channel, so the semi-transparent
                        // card colours show what lies behind the overlay.
                        FloatServiceCenterControl.windowParams.format = PixelFormat.TRANSLUCENT;
                        // Inflating with a null parent drops the layout root's own layout
                        // parameters, so the window size comes only from windowParams.
                        FloatServiceCenterControl.rootView = LayoutInflater.from(control)
                                .inflate(R.layout.control_center_layout, null);
                        // Hides the status and navigation bars while the view is shown and lays
                        // content out as if they were absent. Sticky immersive mode brings the
                        // bars back only briefly after a swipe from the edge.
                        FloatServiceCenterControl.rootView.setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                        FloatServiceCenterControl.windowParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
                        // WindowHelper.setCutoutMode is called only from Android 9 (API 28), the
                        // first release with display-cutout window settings.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            WindowHelper.setCutoutMode(FloatServiceCenterControl.windowParams);
                        }
                        try {
                            FloatServiceCenterControl.windowManager.addView(FloatServiceCenterControl.rootView, FloatServiceCenterControl.windowParams);
                        } catch (Exception ignore) {
                        }
                        FloatServiceCenterControl.vibrator = (Vibrator) control.getSystemService(Context.VIBRATOR_SERVICE);

                        View view = FloatServiceCenterControl.rootView;
                        int screenWidth = FloatServiceCenterControl.screenW;
                        int screenHeight = FloatServiceCenterControl.screenH;
                        // The handle must be looked up again in the new root view, because earlier
                        // references point into the detached layout.
                        FloatServiceCenterControl.layout_top_swip_touch = view.findViewById(R.id.layout_top_swip_touch);

                        // The handle size comes from the measured width: width = screenWidth × the
                        // stored ratio, height = 4 percent of screenWidth. For example, a width of
                        // 2400 and a ratio of 0.25 give a 600 by 96 pixel handle. Both values are
                        // truncated to int.
                        double layoutHeight;
                        float size = screenWidth;
                        size = size * PrefsHelper.getSwipeWidthRatio(control);
                        layoutHeight = screenWidth * 0.04;

                        FrameLayout.LayoutParams layoutParams =
                                new FrameLayout.LayoutParams((int) (size), (int) layoutHeight);
                        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                        FloatServiceCenterControl.layout_top_swip_touch.setLayoutParams(layoutParams);

                        String customizeColor = PrefsHelper.getSwipeColor(control);
                        // The stored colour must be a string Color.parseColor accepts, such as
                        // "#66ffffff", or this call throws.
                        FloatServiceCenterControl.layout_top_swip_touch.setCardBackgroundColor(Color.parseColor(customizeColor));

                        float alpha = PrefsHelper.getSwipeAlpha(control);
                        FloatServiceCenterControl.layout_top_swip_touch.setAlpha(alpha);

                        // The touch handler receives the screen size measured for this
                        // orientation, which is why a new handler is created on every rebuild
                        // instead of being reused.
                        ExpandControlCenterTask task = new ExpandControlCenterTask(control, control, screenWidth, screenHeight);
                        FloatServiceCenterControl.layout_top_swip_touch.setOnTouchListener(task);

                        // Only "left" and "right" trigger a layout update. Any other stored value
                        // keeps the top-left gravity set earlier, with no extra update call.
                        String position = PrefsHelper.getSwipePosition(control);

                        switch (position) {
                            case "left":
                                FloatServiceCenterControl.windowParams.gravity = Gravity.TOP | Gravity.LEFT;
                                FloatServiceCenterControl.windowManager.updateViewLayout(FloatServiceCenterControl.rootView, FloatServiceCenterControl.windowParams);
                                break;
                            case "right":
                                FloatServiceCenterControl.windowParams.gravity = Gravity.TOP | Gravity.RIGHT;
                                FloatServiceCenterControl.windowManager.updateViewLayout(FloatServiceCenterControl.rootView, FloatServiceCenterControl.windowParams);
                                break;
                        }
                        // Landscape sets up the handle inline above and then calls
                        // buildPreviewLayout. The portrait branch calls initBackground,
                        // initSwipeTouch and rebuildLayout instead.
                        control.buildPreviewLayout();

                        // The listener is attached after buildPreviewLayout returns, so it lands
                        // on whatever removeButton refers to at that point.
                        FloatControlClickListener closeListener = new FloatControlClickListener(control, 5);
                        FloatServiceCenterControl.removeButton.setOnClickListener(closeListener);

                    } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        // Portrait measures with getMetrics rather than getRealSize, so screenW
                        // and screenH here can be smaller than the full physical display.
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        WindowManager wm = (WindowManager) control.getSystemService(Context.WINDOW_SERVICE);
                        if (wm != null) {
                            wm.getDefaultDisplay().getMetrics(displayMetrics);
                            FloatServiceCenterControl.screenW = displayMetrics.widthPixels;
                            FloatServiceCenterControl.screenH = displayMetrics.heightPixels;
                        }

                        control.fadeOutHint();
                        FloatServiceCenterControl.slotCards.clear();
                        control.setTheme(R.style.AppTheme);
                        if (FloatServiceCenterControl.rootView != null) {
                            // Same detach-before-replace order as the landscape branch, for the
                            // same reason.
                            FloatServiceCenterControl.windowManager.removeView(FloatServiceCenterControl.rootView);
                        }

                        final DisplayMetrics displaymetrics2 = new DisplayMetrics();
                        WindowManager wm2 = (WindowManager) control.getSystemService(Context.WINDOW_SERVICE);
                        if (wm2 != null) {
                            wm2.getDefaultDisplay().getMetrics(displaymetrics2);
                            FloatServiceCenterControl.screenW = displaymetrics2.widthPixels;
                            FloatServiceCenterControl.screenH = displaymetrics2.heightPixels;
                        }

                        // The window parameters below match the landscape branch exactly; only the
                        // measurement and the final layout calls differ.
                        FloatServiceCenterControl.windowManager = (WindowManager) control.getSystemService(Context.WINDOW_SERVICE);

                        FloatServiceCenterControl.windowParams = new WindowManager.LayoutParams();
                        FloatServiceCenterControl.windowParams.y = 0;
                        FloatServiceCenterControl.windowParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
                        FloatServiceCenterControl.windowParams.gravity = Gravity.TOP | Gravity.LEFT;
                        FloatServiceCenterControl.windowParams.flags = control.windowFlags;
                        FloatServiceCenterControl.windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        FloatServiceCenterControl.windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                        FloatServiceCenterControl.windowParams.format = PixelFormat.TRANSLUCENT;

                        FloatServiceCenterControl.rootView = LayoutInflater.from(control)
                                .inflate(R.layout.control_center_layout, null);
                        FloatServiceCenterControl.rootView.setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                        FloatServiceCenterControl.windowParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            WindowHelper.setCutoutMode(FloatServiceCenterControl.windowParams);
                        }
                        try {
                            FloatServiceCenterControl.windowManager.addView(FloatServiceCenterControl.rootView, FloatServiceCenterControl.windowParams);
                        } catch (Exception ignore) {
                        }

                        FloatServiceCenterControl.vibrator = (Vibrator) control.getSystemService(Context.VIBRATOR_SERVICE);

                        // The handle is not sized or wired up inline here as it is in landscape.
                        // These three calls run instead, in this order, on the newly added root
                        // view.
                        control.initBackground(FloatServiceCenterControl.rootView);
                        control.initSwipeTouch(FloatServiceCenterControl.rootView);
                        control.rebuildLayout();
                    }
                }
                break;

            case 5:
                if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    // The operator name stays "..." when no TelephonyManager is returned.
                    String operatorName = "...";
                    TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (manager != null) {
                        operatorName = manager.getNetworkOperatorName();
                    }
                    FloatServiceCenterControl.networkNameText.setText(operatorName);
                    // Active type "MOBILE" shows the fixed text "LTE" whatever the actual radio
                    // generation, and "WIFI" shows the Wi-Fi icon instead. Any other type hides
                    // both. The icon becomes INVISIBLE and keeps its space, while the text becomes
                    // GONE.
                    if (DeviceHelper.getActiveNetworkType(control).equals("MOBILE")) {
                        FloatServiceCenterControl.networkTypeText.setText("LTE");
                        FloatServiceCenterControl.networkTypeText.setVisibility(View.VISIBLE);
                        FloatServiceCenterControl.img_wifi.setVisibility(View.GONE);
                    } else if (DeviceHelper.getActiveNetworkType(control).equals("WIFI")) {
                        FloatServiceCenterControl.networkTypeText.setVisibility(View.GONE);
                        FloatServiceCenterControl.img_wifi.setVisibility(View.VISIBLE);
                    } else {
                        FloatServiceCenterControl.networkTypeText.setVisibility(View.GONE);
                        FloatServiceCenterControl.img_wifi.setVisibility(View.INVISIBLE);
                    }
                    // When mobile data is enabled, the tile uses the accent colour for tint modes
                    // above 1 and the stored colour otherwise. When it is disabled, the tile uses
                    // "#30ffffff" above 1 and "#66ffffff" otherwise.
                    if (DeviceHelper.isMobileDataEnabled(control)) {
                        String color = PrefsHelper.getMobileDataColor(control);
                        if (PrefsHelper.getTintMode(context) > 1) {
                            FloatServiceCenterControl.bt_signal.setCardBackgroundColor(Color.parseColor(PanelStyle.accentColor));
                        } else {
                            FloatServiceCenterControl.bt_signal.setCardBackgroundColor(Color.parseColor(color));
                        }
                    } else if (PrefsHelper.getTintMode(context) > 1) {
                        FloatServiceCenterControl.bt_signal.setCardBackgroundColor(Color.parseColor("#30ffffff"));
                    } else {
                        FloatServiceCenterControl.bt_signal.setCardBackgroundColor(Color.parseColor("#66ffffff"));
                    }
                }
                break;

            case 6:
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    // The catch covers a missing TelephonyManager and a SecurityException thrown
                    // by listen. In either case no listener is registered. Each broadcast listens
                    // again with the same listener, so only one stays registered.
                    if (signalListener == null) {
                        signalListener = new SignalNetworkListener(this, telephonyManager);
                    }
                    // LISTEN_SERVICE_STATE requests only service-state callbacks; signal-strength
                    // and other telephony events are not requested.
                    telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SERVICE_STATE);
                } catch (RuntimeException ignore) {
                }
                break;

            case 7:
                String act2 = intent.getAction();

                if (act2 != null && act2.equals("android.intent.action.SCREEN_OFF")) {
                    // Both screen events hide backgroundLayout, so the panel is closed whenever
                    // the screen turns off or back on. Only the swipe handle differs: it is hidden
                    // while the screen is off and shown again when it turns on.
                    FloatServiceCenterControl.backgroundLayout.setVisibility(View.GONE);
                    FloatServiceCenterControl.layout_top_swip_touch.setVisibility(View.GONE);
                    // params is the same object as the static windowParams. Resetting its height
                    // to WRAP_CONTENT shrinks the window back from any expanded size.
                    WindowManager.LayoutParams params = FloatServiceCenterControl.windowParams;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    // setLayoutParams alone does not resize a window added through WindowManager,
                    // so updateViewLayout then applies the changed height to the window itself.
                    FloatServiceCenterControl.rootView.setLayoutParams(params);
                    FloatServiceCenterControl.windowManager.updateViewLayout(FloatServiceCenterControl.rootView, FloatServiceCenterControl.windowParams);
                }
                if (act2 != null && act2.equals("android.intent.action.SCREEN_ON")) {
                    FloatServiceCenterControl.backgroundLayout.setVisibility(View.GONE);
                    FloatServiceCenterControl.layout_top_swip_touch.setVisibility(View.VISIBLE);
                    WindowManager.LayoutParams params = FloatServiceCenterControl.windowParams;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    FloatServiceCenterControl.rootView.setLayoutParams(params);
                    FloatServiceCenterControl.windowManager.updateViewLayout(FloatServiceCenterControl.rootView, FloatServiceCenterControl.windowParams);
                }
                break;

            case 8:
                if (intent.getAction() != null &&
                        intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    // The seek bar receives the raw STREAM_MUSIC index, so its progress is on the
                    // stream's own scale, from 0 up to that stream's maximum index.
                    int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    FloatServiceCenterControl.volumeSeekBar.setProgress(streamVolume);
                    int volume = VolumeHelper.getMusicVolume(control);
                    String color = PrefsHelper.getVolumeColor(control);
                    tintMode = PrefsHelper.getTintMode(control);
                    if (volume > 0) {
                        // A result of VolumeHelper.getMusicVolume above 0 picks the sound icon, otherwise the mute icon.
                        // Dark icons are used only when the volume colour is exactly "#ffffff" and
                        // the tint mode is 0 or 1. The comparison is case-sensitive, so "#FFFFFF"
                        // gets the white icons.
                        if (color.equals("#ffffff") && tintMode <= 1) {
                            FloatServiceCenterControl.volumeIcon.setBackgroundResource(R.drawable.icenter_sound);
                        } else {
                            FloatServiceCenterControl.volumeIcon.setBackgroundResource(R.drawable.icenter_sound_white);
                        }
                    } else {
                        if (color.equals("#ffffff") && tintMode <= 1) {
                            FloatServiceCenterControl.volumeIcon.setBackgroundResource(R.drawable.icenter_mute);
                        } else {
                            FloatServiceCenterControl.volumeIcon.setBackgroundResource(R.drawable.icenter_mute_white);
                        }
                    }
                }
                break;

            default:
                String action3 = intent.getAction();
                // Only Wi-Fi state broadcasts are handled here; any other intent reaching this
                // branch is ignored.
                if (action3 != null && action3.equals("android.net.wifi.STATE_CHANGE")) {
                    try {
                        Context ctx = control.getApplicationContext();
                        WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
                        // getWifiState values 0 and 1 are WIFI_STATE_DISABLING and
                        // WIFI_STATE_DISABLED, which show the black icon on an opaque white card.
                        // Enabling (2), enabled (3) and unknown (4) show the light icon on the
                        // stored Wi-Fi colour, so a broadcast sent while Wi-Fi is still turning on
                        // already shows the active look.
                        if (wifiManager.getWifiState() == 0 || wifiManager.getWifiState() == 1) {
                            FloatServiceCenterControl.wifiIcon.setBackgroundResource(R.drawable.icenter_wifi_black);
                            FloatServiceCenterControl.bt_wifi
                                    .setCardBackgroundColor(Color.parseColor("#ffffffff"));
                        } else {
                            FloatServiceCenterControl.wifiIcon.setBackgroundResource(R.drawable.icenter_wifi);
                            // If the stored colour cannot be parsed, the icon has already been
                            // switched but the card keeps its old colour, because the exception is
                            // caught below.
                            String color = PrefsHelper.getWifiColor(control);
                            FloatServiceCenterControl.bt_wifi.setCardBackgroundColor(Color.parseColor(color));
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
        }
    }

}
