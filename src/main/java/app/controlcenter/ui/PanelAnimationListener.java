/*
 * Finishes the floating control center's show and hide animations by changing the static views and
 * window settings kept in FloatServiceCenterControl. The type given at construction picks the end
 * step. Type 0 collapses the panel back to the small swipe handle, 1 leaves the expanded panel
 * shown, 2 only hides the handle, and any other value collapses and then starts a screen capture.
 * Only onAnimationEnd acts, and the start and repeat callbacks are empty.
 */
package app.controlcenter.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.calrinia.capture_control_center.FloatServiceCenterControl;
import helpers.DeviceHelper;

public final class PanelAnimationListener implements Animation.AnimationListener {
    public final FloatServiceCenterControl control;
    public final int type;

    public PanelAnimationListener(FloatServiceCenterControl control, int type) {
        this.type = type;
        this.control = control;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (this.type) {
            // Shrinking windowParams alone does not resize an overlay that is already attached.
            // updateViewLayout on the window manager applies the wrap-content size, so the window
            // stops covering the screen.
            case 0:
                FloatServiceCenterControl.backgroundLayout.setVisibility(View.GONE);
                FloatServiceCenterControl.layout_top_swip_touch.setVisibility(View.VISIBLE);
                FloatServiceCenterControl.windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                FloatServiceCenterControl.windowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                FloatServiceCenterControl.rootView.setLayoutParams(FloatServiceCenterControl.windowParams);
                FloatServiceCenterControl.windowManager.updateViewLayout(FloatServiceCenterControl.rootView, FloatServiceCenterControl.windowParams);
                return;
            case 1:
                // PanelExpandTask uses this type for its expand fade, so when the fade ends the
                // panel stays visible and the handle stays gone.
                FloatServiceCenterControl.backgroundLayout.setVisibility(View.VISIBLE);
                FloatServiceCenterControl.layout_top_swip_touch.setVisibility(View.GONE);
                return;
            case 2:
                // PanelExpandTask attaches this type to the hide animation of the handle.
                FloatServiceCenterControl.layout_top_swip_touch.setVisibility(View.GONE);
                return;
            // Any other type collapses like type 0 and then calls DeviceHelper.startScreenCapture; any exception from these
            // steps is swallowed.
            default:
                try {
                    FloatServiceCenterControl.backgroundLayout.setVisibility(View.GONE);
                    FloatServiceCenterControl.layout_top_swip_touch.setVisibility(View.VISIBLE);
                    FloatServiceCenterControl.windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    FloatServiceCenterControl.windowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    FloatServiceCenterControl.rootView.setLayoutParams(FloatServiceCenterControl.windowParams);
                    FloatServiceCenterControl.windowManager.updateViewLayout(FloatServiceCenterControl.rootView, FloatServiceCenterControl.windowParams);
                    DeviceHelper.startScreenCapture(this.control);
                    return;
                } catch (Exception exception) {
                    return;
                }
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
