package com.bumptech.glide;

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
 * The app's own helpers (not Glide's): the flashlight and the network state.
 */
public final class d_2 {
    /** Whether the flashlight is on. */
    public static boolean i;

    private d_2() {
    }

    /** Flashlight on. */
    public static void G(Context context) {
        setTorch(context, true);
    }

    /** Flashlight off. */
    public static void H(Context context) {
        setTorch(context, false);
    }

    /** Switches the torch of the first camera with a flash unit; i follows when it worked. */
    private static void setTorch(Context context, boolean on) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                Boolean flash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(flash)) {
                    manager.setTorchMode(id, on);
                    i = on;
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
    public static void E(Context context) {
        Intent intent = new Intent(context, CaptureScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The type name of the active network ("MOBILE", "WIFI", ...), "" without one. */
    public static String p(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    /** Whether mobile data is switched on. */
    public static boolean r(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.isDataEnabled();
    }

    /** The name of the network operator. */
    public static String o(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getNetworkOperatorName();
    }
}
