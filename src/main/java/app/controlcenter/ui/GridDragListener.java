package app.controlcenter.ui;

import android.view.DragEvent;
import android.view.View;
import android.widget.AdapterView;

import com.calrinia.capture_control_center.CustomControlCenterActivity;
import com.calrinia.capture_control_center.dynamic.DynamicGridView;

import prefs.PrefsHelper;

/**
 * Drag listener of the shortcut grid. A cell dragged after a long press is dropped on another cell:
 * the shortcut moves to that place in CustomControlCenterActivity.selectedItems and the new order
 * is saved.
 */
public final class GridDragListener implements View.OnDragListener {
    public final CustomControlCenterActivity activity;

    public GridDragListener(CustomControlCenterActivity activity, String tag, int kind) {
        this.activity = activity;
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        DynamicGridView grid = (DynamicGridView) view;
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // The local state is the adapter position given to DynamicGridView.startDrag.
                int from = (Integer) event.getLocalState();
                int to = grid.pointToPosition((int) event.getX(), (int) event.getY());
                if (to != AdapterView.INVALID_POSITION && to != from) {
                    CustomControlCenterActivity.selectedItems.add(to, CustomControlCenterActivity.selectedItems.remove(from));
                    activity.gridAdapter.notifyDataSetChanged();
                    PrefsHelper.saveSelectedItems(activity, CustomControlCenterActivity.selectedItems);
                }
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                grid.cancelDrag();
                return true;
            default:
                return true;
        }
    }
}
