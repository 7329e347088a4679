package com.calrinia.capture_control_center;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implements;

/**
 * Test host only: Robolectric 4.18.1's own WallpaperManager shadow names an SDK 36 class and
 * cannot load at SDK 35, so MainActivity.setBackground would die with NoClassDefFoundError. This
 * empty shadow lets the platform's WallpaperManager run as it is (it has no wallpaper to give).
 */
@Implements(WallpaperManager.class)
public class MainActivityWallpaperShadow {
}
