/*
 * Supplies a ViewPager2 with pages from a list of ready-made fragments. The page count is the list
 * size, and each position returns the fragment stored there.
 */
package app.controlcenter.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public final class FragmentListPagerAdapter extends FragmentStateAdapter {

    public final List items;

    public FragmentListPagerAdapter(FragmentActivity fragmentActivity, ArrayList items) {
        super(fragmentActivity);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Fragment createFragment(int position) {
        // Every element must be a Fragment, or this cast throws.
        return (Fragment) items.get(position);
    }
}
