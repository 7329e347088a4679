/*
 * Scales a touched view down on press and back on release. In modes 0 and 1 onTouch returns false
 * for every event, so the touch is not consumed and click handling still runs. Any other mode
 * consumes every event without changing the view.
 */
package app.controlcenter.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that toggles the view scale between 0.95 (press) and 1.0 (release).
 * Mode 1 also restores the scale when the gesture is cancelled.
 */
public final class ScaleTouchListener implements View.OnTouchListener {
    /**
     * Only 0 and 1 are handled; other values make onTouch return true for all events.
     */
    public final int mode;

    public ScaleTouchListener(int mode) {
        this.mode = mode;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.mode) {
            case 0:
                int action = event.getAction();
                // Action 0 is a press and 1 a release. In this mode a cancelled gesture (3) is not
                // handled, so the view stays at 0.95 until a later release.
                if (action == 0) {
                    view.setScaleX(0.95f);
                    view.setScaleY(0.95f);
                    view.invalidate();
                    // break jumps to the final return false, so handled and unhandled actions both
                    // leave the event unconsumed.
                    break;
                } else if (action == 1) {
                    view.setScaleX(1.0f);
                    view.setScaleY(1.0f);
                    view.invalidate();
                    break;
                }
                return false;
            case 1:
                int action2 = event.getAction();
                if (action2 == 0) {
                    view.setScaleX(0.95f);
                    view.setScaleY(0.95f);
                    view.invalidate();
                    break;
                } else if (action2 == 1 || action2 == 3) {
                    view.setScaleX(1.0f);
                    view.setScaleY(1.0f);
                    view.invalidate();
                    break;
                } else {
                    return false;
                }
            default:
                return true;
        }
        return false;
    }
}
