/*
 * When a toggle's rotate animation ends, writes the system auto-rotate setting through
 * AnimationHelper, off for kind 0 and on for any other kind, using the owning
 * ToggleClickListener's context.
 */
package app.controlcenter.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import helpers.AnimationHelper;

final class ToggleAnimatorListener extends AnimatorListenerAdapter {

    private final ToggleClickListener owner;
    private final int kind;

    ToggleAnimatorListener(ToggleClickListener owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * Calls super first, then writes the setting.
     */
    public void onAnimationEnd(Animator animation) {
        switch (kind) {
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
