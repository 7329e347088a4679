/*
 * Answers the count, item and id queries of a list adapter from the shared list, and leaves view
 * building to subclasses.
 */
package adapters;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * An adapter over a list; subclasses build the views.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Kept by reference, so edits to the list show in the view only after notifyDataSetChanged.
     */
    public final ArrayList list;

    public BaseListAdapter(Context context, ArrayList list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }
}
