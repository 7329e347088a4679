/*
 * Applies a brightness value handed to it as a callback. Modes 0, 1 and 2 write the value to the
 * system brightness settings. Any other mode sets only the host activity's window brightness. On
 * both paths the stored bitmap is turned into a level image sized by the value and shown in the
 * image view. invoke unboxes its argument and forwards it to applyBrightness, which catches and
 * drops every failure, so a failed settings write leaves the image unchanged.
 */
package app.controlcenter.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calrinia.capture_control_center.MainActivity;

import kotlin.jvm.functions.Function1;
import helpers.AnimationHelper;

public final class BrightnessConsumer implements Function1 {
    public final int mode;
    public final Context context;
    public final Bitmap bitmap;
    public final ImageView imageView;

    public BrightnessConsumer(Context context, Bitmap bitmap, ImageView imageView, int mode) {
        this.mode = mode;
        this.context = context;
        this.bitmap = bitmap;
        this.imageView = imageView;
    }

    /**
     * Expects a value on the 0 to 255 scale used by screen_brightness. A null value throws inside
     * the try and is swallowed, so nothing changes.
     */
    public final void applyBrightness(Integer value) {
        int mode = this.mode;
        ImageView imageView = this.imageView;
        Bitmap bitmap = this.bitmap;
        Context context = this.context;
        switch (mode) {
            case 0:
                try {
                    int brightness = value.intValue();
                    ContentResolver resolver = context.getContentResolver();
                    // Brightness mode 0 is manual. It is written before the level so that adaptive
                    // brightness does not override the new value.
                    Settings.System.putInt(resolver, "screen_brightness_mode", 0);
                    Settings.System.putInt(resolver, "screen_brightness", brightness);
                    // The level width grows with brightness. For 128 on a 200-pixel-wide bitmap,
                    // 128/255 is about 0.502, so the width passed is (int)(200 * 0.502) = 100.
                    imageView.setImageBitmap(AnimationHelper.createLevelBitmap(bitmap, (int) (bitmap.getWidth() * ((brightness / 255.0f)))));
                    return;
                } catch (Exception e) {
                    e.getMessage();
                    return;
                }
            case 1:
                try {
                    int brightness = value.intValue();
                    ContentResolver resolver = context.getContentResolver();
                    Settings.System.putInt(resolver, "screen_brightness_mode", 0);
                    Settings.System.putInt(resolver, "screen_brightness", brightness);
                    imageView.setImageBitmap(AnimationHelper.createLevelBitmap(bitmap, (int) (bitmap.getWidth() * ((brightness / 255.0f)))));
                    return;
                } catch (Exception e) {
                    e.getMessage();
                    return;
                }
            case 2:
                try {
                    int brightness = value.intValue();
                    ContentResolver resolver = context.getContentResolver();
                    Settings.System.putInt(resolver, "screen_brightness_mode", 0);
                    Settings.System.putInt(resolver, "screen_brightness", brightness);
                    imageView.setImageBitmap(AnimationHelper.createLevelBitmap(bitmap, (int) (bitmap.getWidth() * ((brightness / 255.0f)))));
                    return;
                } catch (Exception e) {
                    e.getMessage();
                    return;
                }
            default:
                // Only the activity's own window brightness is changed here
                try {
                    // Window brightness is a float from 0 to 1, so the value is divided by 255:
                    // 255 gives 1.0 and 51 gives 0.2.
                    float level = value.intValue() / 255.0f;
                    // The context must be a MainActivity. Any other context fails the cast, the
                    // catch swallows it, and neither the window nor the image changes.
                    WindowManager.LayoutParams attributes = ((MainActivity) context).getWindow().getAttributes();
                    attributes.screenBrightness = level;
                    ((MainActivity) context).getWindow().setAttributes(attributes);
                    imageView.setImageBitmap(AnimationHelper.createWindowLevelBitmap(bitmap, (int) (bitmap.getWidth() * level)));
                    return;
                } catch (Exception e) {
                    return;
                }
        }
    }

    @Override
    public final Object invoke(Object obj) {
        // Every mode takes the same route, and the mode only matters inside applyBrightness. A
        // non-Integer argument fails the cast here, outside any catch, so that exception reaches
        // the caller.
        int mode = this.mode;
        switch (mode) {
            case 0:
                applyBrightness((Integer) obj);
                return null;
            case 1:
                applyBrightness((Integer) obj);
                return null;
            case 2:
                applyBrightness((Integer) obj);
                return null;
            default:
                applyBrightness((Integer) obj);
                return null;
        }
    }
}
