package app.controlcenter.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import helpers.AnimationHelper;

/**
 * Mode 0 reports the state as false after the animation, and any other mode reports true. The
 * state changes only once the animation completes.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final int mode;
    public final ToggleClickListener owner;

    public AnimatorEndListener(ToggleClickListener toggleClickListener, int i) {
        this.mode = i;
        this.owner = toggleClickListener;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int i = this.mode;
        ToggleClickListener toggleClickListener = this.owner;
        switch (i) {
            case 0:
                super.onAnimationEnd(animator);
                AnimationHelper.updateState(toggleClickListener.context, false);
                return;
            default:
                super.onAnimationEnd(animator);
                AnimationHelper.updateState(toggleClickListener.context, true);
                return;
        }
    }
}
