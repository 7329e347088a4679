package panel;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener of the swipe strip. A swipe down or sideways calls expand(), a swipe up calls
 * collapse(); a move shorter than the touch slop does nothing.
 */
public abstract class PanelAction implements View.OnTouchListener {
    private final int touchSlop;
    private float downX;
    private float downY;

    public PanelAction(Context context) {
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public abstract void expand();

    public abstract void collapse();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getRawX();
                this.downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getRawX() - this.downX;
                float dy = event.getRawY() - this.downY;
                if (Math.max(Math.abs(dx), Math.abs(dy)) < this.touchSlop) {
                    return true;
                }
                if (Math.abs(dy) >= Math.abs(dx) && dy < 0) {
                    collapse();
                } else {
                    expand();
                }
                return true;
            default:
                return true;
        }
    }
}
