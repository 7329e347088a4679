/*
 * Animator listener that, once an animation finishes, switches the device auto-rotate setting
 * through AnimationHelper, using the context held by its ToggleClickListener owner. The mode given
 * at construction picks the direction.
 */
package app.controlcenter.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import helpers.AnimationHelper;

public final class AnimatorEndListener extends AnimatorListenerAdapter {

    public final int mode;
    public final ToggleClickListener owner;

    public AnimatorEndListener(ToggleClickListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Mode 0 turns auto-rotate off; any other value turns it on.
        switch (mode) {
            case 0:
                super.onAnimationEnd(animation);
                AnimationHelper.setAutoRotate(owner.context, false);
                break;
            default:
                super.onAnimationEnd(animation);
                AnimationHelper.setAutoRotate(owner.context, true);
                break;
        }
    }
}
