package app.controlcenter.ui;

import android.view.View;
import android.widget.TextView;

import app.capture.settings.RecordListFragment;

/**
 * Click listener of cards and rows; the kind picks the job: kind 2 runs the shortcut action passed
 * as arg (MainActivity's shortcut cards); kind 3 starts a recording from the recordings page,
 * counting down in the TextView arg; kind 4 offers to play the recording at the path arg.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public ItemClickListener(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 2:
                ((ShortcutAction) arg).execute();
                break;
            case 3:
                ((RecordListFragment) owner).activity.startCapture((TextView) arg);
                break;
            case 4:
                ((RecordListFragment) owner).showPlayDialog((String) arg);
                break;
            default:
                break;
        }
    }
}
