package app.controlcenter.ui;

import java.util.ArrayList;
import java.util.List;

public final class FragmentListPagerAdapter extends androidx.viewpager2.adapter.d_2 {

    public final List items;

    public FragmentListPagerAdapter(androidx.fragment.app.y_2 fragmentActivity, ArrayList items) {
        super(fragmentActivity);
        this.items = items;
    }

    /**
     * The page count is the list size. The list is held by reference, so changes made by the
     * caller show up here.
     */
    @Override
    public int a() {
        return items.size();
    }
}
