package helpers;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.calrinia.capture_control_center.CaptureScreenActivity;

/**
 * Helpers for the flashlight and the network state.
 */
public final class DeviceHelper {
    /** Whether the flashlight is on. */
    public static boolean flashlightOn;

    private DeviceHelper() {
    }

    /** Flashlight on. */
    public static void turnFlashlightOn(Context context) {
        setTorch(context, true);
    }

    /** Flashlight off. */
    public static void turnFlashlightOff(Context context) {
        setTorch(context, false);
    }

    /** Switches the torch of the first camera with a flash unit; flashlightOn follows when it worked. */
    private static void setTorch(Context context, boolean on) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                Boolean flash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(flash)) {
                    manager.setTorchMode(id, on);
                    flashlightOn = on;
                    return;
                }
            }
        } catch (CameraAccessException | RuntimeException e) {
            e.getMessage();
        }
    }

    /**
     * Starts the screen capture (CaptureScreenActivity, which starts or stops the recording) once
     * the panel has collapsed after a tap on its capture card.
     */
    public static void startScreenCapture(Context context) {
        Intent intent = new Intent(context, CaptureScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The type name of the active network ("MOBILE", "WIFI", ...), "" without one. */
    public static String getActiveNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    /** Whether mobile data is switched on. */
    public static boolean isMobileDataEnabled(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.isDataEnabled();
    }

    /** The name of the network operator. */
    public static String getNetworkOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getNetworkOperatorName();
    }
}
