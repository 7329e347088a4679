package compat;

import android.view.WindowManager;

/**
 * Lets a window draw into the display cutout (API 28 and up; callers check the level).
 */
public final class WindowHelper {
    private WindowHelper() {
    }

    public static void applyCutoutMode(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    public static void setCutoutMode(WindowManager.LayoutParams params) {
        applyCutoutMode(params);
    }

    public static void applyDisplayCutoutMode(WindowManager.LayoutParams params) {
        applyCutoutMode(params);
    }
}
