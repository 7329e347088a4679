package com.calrinia.capture_control_center.dynamic;

import android.content.ClipData;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * A GridView whose cells can be dragged to another place after a long press. startDrag starts a
 * drag and drop of the cell with its adapter position as the local state; the grid's
 * View.OnDragListener moves the item where it is dropped.
 */
public class DynamicGridView extends GridView {
    public boolean editable = true;
    public boolean dragging;
    public boolean longPressed;

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startDrag(int position) {
        View cell = getChildAt(position - getFirstVisiblePosition());
        dragging = true;
        cell.startDrag(ClipData.newPlainText("position", String.valueOf(position)), new View.DragShadowBuilder(cell), position, 0);
    }

    public void cancelDrag() {
        dragging = false;
    }
}
