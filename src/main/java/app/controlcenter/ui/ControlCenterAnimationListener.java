/*
 * Animation listener that returns the floating overlay to its collapsed state when an animation
 * finishes, working entirely on static fields of FloatServiceCenterControl. Those fields,
 * including the window parameters, root view and window manager, must already be set when the
 * animation ends. It reverses the window changes ExpandControlCenterTask makes when expanding.
 */
package app.controlcenter.ui;

import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.calrinia.capture_control_center.FloatServiceCenterControl;

/**
 * When the collapse animation ends, shows the collapsed view again and shrinks the overlay to
 * WRAP_CONTENT. Both branches do the same.
 */
public final class ControlCenterAnimationListener implements Animation.AnimationListener {
    public final int index;

    public ControlCenterAnimationListener(int index) {
        this.index = index;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (index) {
            case 0:
                FloatServiceCenterControl.backgroundLayout.setVisibility(View.GONE);
                FloatServiceCenterControl.layout_top_swip_touch.setVisibility(View.VISIBLE);
                // The size change goes into the shared windowParams and reaches the attached
                // window only through updateViewLayout below; without that call the window would
                // stay at MATCH_PARENT.
                FloatServiceCenterControl.windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                FloatServiceCenterControl.windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                FloatServiceCenterControl.rootView.setLayoutParams(FloatServiceCenterControl.windowParams);
                FloatServiceCenterControl.windowManager.updateViewLayout(FloatServiceCenterControl.rootView, FloatServiceCenterControl.windowParams);
                break;
            default:
                FloatServiceCenterControl.backgroundLayout.setVisibility(View.GONE);
                FloatServiceCenterControl.layout_top_swip_touch.setVisibility(View.VISIBLE);
                FloatServiceCenterControl.windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                FloatServiceCenterControl.windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                FloatServiceCenterControl.rootView.setLayoutParams(FloatServiceCenterControl.windowParams);
                FloatServiceCenterControl.windowManager.updateViewLayout(FloatServiceCenterControl.rootView, FloatServiceCenterControl.windowParams);
                break;
        }
    }

    /**
     * Start and repeat need no work; only the end of the animation changes state.
     */
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
