/*
 * Completes the panel collapse once its hide animation finishes. It hides
 * FloatServiceCenterControl.backgroundLayout, shows the top swipe strip, and shrinks the floating
 * window to WRAP_CONTENT in both dimensions. Everything it touches is static on
 * FloatServiceCenterControl, so those views, window params and the window manager must exist
 * before the animation ends. ShortcutAction.animateCollapse attaches kind 0; other kinds also
 * start a screen capture.
 */
package app.controlcenter.ui;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.calrinia.capture_control_center.FloatServiceCenterControl;
import helpers.DeviceHelper;

/**
 * Animation listener that hides the background layout on animation end
 * and adjusts window dimensions.
 */
public final class PanelAnimationListener2 implements Animation.AnimationListener {

    /**
     * kind 0 only restores the collapsed window. Any other kind also passes target to DeviceHelper.startScreenCapture, so
     * target must then be a Context.
     */
    public final int kind;
    /**
     * Unused by kind 0, so any object, such as a ShortcutAction, can be passed there.
     */
    public final Object target;

    public PanelAnimationListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (kind) {
            case 0: {
                FloatServiceCenterControl.backgroundLayout.setVisibility(View.GONE);
                FloatServiceCenterControl.layout_top_swip_touch.setVisibility(View.VISIBLE);
                FloatServiceCenterControl.windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                FloatServiceCenterControl.windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                // Setting the params on the view alone does not resize an attached overlay;
                // updateViewLayout makes the WindowManager apply the new size.
                FloatServiceCenterControl.rootView.setLayoutParams(FloatServiceCenterControl.windowParams);
                FloatServiceCenterControl.windowManager.updateViewLayout(FloatServiceCenterControl.rootView, FloatServiceCenterControl.windowParams);
                break;
            }
            default: {
                FloatServiceCenterControl.backgroundLayout.setVisibility(View.GONE);
                FloatServiceCenterControl.layout_top_swip_touch.setVisibility(View.VISIBLE);
                FloatServiceCenterControl.windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                FloatServiceCenterControl.windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                FloatServiceCenterControl.rootView.setLayoutParams(FloatServiceCenterControl.windowParams);
                FloatServiceCenterControl.windowManager.updateViewLayout(FloatServiceCenterControl.rootView, FloatServiceCenterControl.windowParams);
                // The capture starts only after the panel is hidden and the window shrunk, so it
                // follows the collapse instead of overlapping it.
                DeviceHelper.startScreenCapture((Context) target);
                break;
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
