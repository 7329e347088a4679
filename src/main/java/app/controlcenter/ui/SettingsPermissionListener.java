package app.controlcenter.ui;

import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import kotlin.jvm.functions.Function1;

import com.calrinia.capture_control_center.FloatServiceCenterControl;
import com.calrinia.capture_control_center.MainActivity;
import helpers.PanelSheets;
import helpers.VolumeHelper;

/**
 * Callback that applies a received value or, when settings cannot be written,
 * asks for the write-settings permission.
 */
public final class SettingsPermissionListener implements Function1 {

    /**
     * Kinds 0 and 2 pass the value to VolumeHelper.setMusicVolume with a FloatServiceCenterControl, and kinds above 3 do
     * so with a MainActivity. Kinds 1 and 3 ignore the value and prompt for permission. A wrapper
     * of the wrong type throws at the cast, outside any try for kinds 1 and 3.
     */
    public final int kind;
    public final ContextWrapper wrapper;

    public SettingsPermissionListener(ContextWrapper wrapper, int kind) {
        this.kind = kind;
        this.wrapper = wrapper;
    }

    public void handleResult(Integer result) {
        switch (kind) {
            case 0: {
                try {
                    VolumeHelper.setMusicVolume((FloatServiceCenterControl) wrapper, result);
                } catch (Exception ex) {
                    ex.getMessage();
                }
                break;
            }
            case 1: {
                FloatServiceCenterControl ctx = (FloatServiceCenterControl) wrapper;
                if (!Settings.System.canWrite(ctx)) {
                    // Closes the panel, and the brightness sheet this bar may sit on.
                    PanelSheets.closeFromSheet(ctx);
                    // canWrite is checked again after closing; the settings screen opens only
                    // while the permission is still missing.
                    if (!Settings.System.canWrite(ctx)) {
                        Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                        intent.setData(Uri.parse("package:" + ctx.getPackageName()));
                        // FLAG_ACTIVITY_NEW_TASK is required when starting from a
                        // non-Activity context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ctx.startActivity(intent);
                    }
                }
                break;
            }
            case 2: {
                try {
                    VolumeHelper.setMusicVolume((FloatServiceCenterControl) wrapper, result);
                } catch (Exception ex) {
                    ex.getMessage();
                }
                break;
            }
            case 3: {
                FloatServiceCenterControl ctx = (FloatServiceCenterControl) wrapper;
                if (!Settings.System.canWrite(ctx)) {
                    ctx.fadeOutHint();
                    if (!Settings.System.canWrite(ctx)) {
                        Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                        intent.setData(Uri.parse("package:" + ctx.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ctx.startActivity(intent);
                    }
                }
                break;
            }
            default: {
                try {
                    VolumeHelper.setMusicVolume((MainActivity) wrapper, result);
                } catch (Exception ignored) {
                }
                break;
            }
        }
    }

    @Override
    public Object invoke(Object value) {
        // Non-Integer values throw ClassCastException before any kind is handled.
        handleResult((Integer) value);
        return null;
    }
}
