/*
 * Click listener with two modes: for a PositionActivity it opens an OptionDialog for the clicked
 * item with an OptionConfirmCallback attached, and for a RecordListFragment it asks the fragment
 * to show its delete dialog for a card. The constructor used fixes the mode and what label holds.
 */
package app.controlcenter.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.calrinia.capture_control_center.PositionActivity;

import dialogs.OptionDialog;
import app.capture.settings.RecordListFragment;

public final class OptionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final String label;
    public final FrameLayout container;

    public OptionClickListener(PositionActivity activity, String item, CardView card) {
        this.mode = 0;
        this.target = activity;
        this.label = item;
        this.container = card;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        String label = this.label;
        switch (this.mode) {
            case 0:
                OptionDialog dialog = new OptionDialog((PositionActivity) target, label);
                // The callback receives this listener, giving it access to the target, label and
                // container.
                dialog.callback = new OptionConfirmCallback(22, this);
                dialog.show();
                return;
            default:
                try {
                    RecordListFragment fragment = (RecordListFragment) target;
                    FrameLayout card = container;
                    fragment.showDeleteDialog(card, label);
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }

    /**
     * Mode 1: label holds the path passed in.
     */
    public OptionClickListener(RecordListFragment fragment, FrameLayout card, String path) {
        this.mode = 1;
        this.target = fragment;
        this.container = card;
        this.label = path;
    }
}
