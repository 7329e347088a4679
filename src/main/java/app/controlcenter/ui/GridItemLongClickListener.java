/*
 * On a long press, starts dragging a shortcut in the activity's DynamicGridView, but only while
 * the grid is editable. Otherwise the press is consumed and nothing else happens.
 */
package app.controlcenter.ui;

import android.view.View;
import android.widget.AdapterView;

import com.calrinia.capture_control_center.CustomControlCenterActivity;
import com.calrinia.capture_control_center.dynamic.DynamicGridView;

public final class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {

    public final CustomControlCenterActivity activity;

    public GridItemLongClickListener(CustomControlCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        DynamicGridView grid = activity.shortcutGrid;
        if (!grid.editable) {
            return true;
        }
        // Stops parent views from taking over the touch events that the drag depends on.
        grid.requestDisallowInterceptTouchEvent(true);
        if (grid.dragging) {
            grid.cancelDrag();
        }
        // -1 is AdapterView.INVALID_POSITION. No drag starts then, but longPressed is still set.
        if (position != -1) {
            grid.startDrag(position);
        }
        grid.longPressed = true;
        return true;
    }
}
