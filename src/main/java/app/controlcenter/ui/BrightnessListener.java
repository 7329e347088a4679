/*
 * Kotlin Function1 callback that applies a brightness value. It switches the system brightness
 * mode to manual, stores the value, then redraws FloatServiceCenterControl.btBrightness with the
 * bitmap clipped to the matching share of its width. invoke unboxes the argument and hands it to
 * applyBrightness. Any failure there, such as a missing write-settings permission, is swallowed,
 * so the caller never sees it.
 */
package app.controlcenter.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.Settings;

import kotlin.jvm.functions.Function1;
import prefs.PrefsHelper;
import helpers.AnimationHelper;

import com.calrinia.capture_control_center.FloatServiceCenterControl;

/** Listener that applies brightness changes and updates the brightness icon. */
public final class BrightnessListener implements Function1 {
    /**
     * Kind 0 always clips with clipLevelForColor; other kinds use clipLevelForWhite when the
     * brightness bar color pref is #ffffff.
     */
    public final int kind;
    public final FloatServiceCenterControl control;
    /**
     * Full-width icon bitmap; each update clips this original, not the previous result.
     */
    public final Bitmap bitmap;

    public BrightnessListener(FloatServiceCenterControl ctx, Bitmap bitmap, int kind) {
        this.kind = kind;
        this.control = ctx;
        this.bitmap = bitmap;
    }

    public void applyBrightness(Integer value) {
        switch (kind) {
            case 0: {
                try {
                    int brightness = value;
                    Context ctx = control;
                    ContentResolver cr = ctx.getContentResolver();
                    // Mode 0 is manual, so automatic brightness does not override the value
                    // written next.
                    Settings.System.putInt(cr, "screen_brightness_mode", 0);
                    // Values below 1 are stored as 1, but the icon width below uses the raw value,
                    // so 0 still draws a zero width.
                    Settings.System.putInt(cr, "screen_brightness", brightness >= 1 ? brightness : 1);
                    String brightnessColor = PrefsHelper.getBrightnessBarColor(ctx);
                    brightnessColor.equals("#ffffff");
                    // Example: 128 on a 200-pixel bitmap gives 128 / 255 = 0.502 and a width of
                    // 100 after truncation.
                    float factor = (float) brightness / 255.0f;
                    int newWidth = (int) (bitmap.getWidth() * factor);
                    Bitmap result = AnimationHelper.clipLevelForColor(bitmap, newWidth);
                    FloatServiceCenterControl.btBrightness.setImageBitmap(result);
                } catch (Exception ex) {
                    ex.getMessage();
                }
                break;
            }
            default: {
                try {
                    int brightness = value;
                    Context ctx = control;
                    ContentResolver cr = ctx.getContentResolver();
                    Settings.System.putInt(cr, "screen_brightness_mode", 0);
                    Settings.System.putInt(cr, "screen_brightness", brightness >= 1 ? brightness : 1);
                    String brightnessColor = PrefsHelper.getBrightnessBarColor(ctx);
                    Bitmap result;
                    float factor = (float) brightness / 255.0f;
                    int newWidth = (int) (bitmap.getWidth() * factor);
                    if (brightnessColor.equals("#ffffff")) {
                        result = AnimationHelper.clipLevelForWhite(bitmap, newWidth);
                    } else {
                        result = AnimationHelper.clipLevelForColor(bitmap, newWidth);
                    }
                    FloatServiceCenterControl.btBrightness.setImageBitmap(result);
                } catch (Exception ex) {
                    ex.getMessage();
                }
                break;
            }
        }
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 0:
                applyBrightness((Integer) value);
                return null;
            default:
                applyBrightness((Integer) value);
                return null;
        }
    }
}
