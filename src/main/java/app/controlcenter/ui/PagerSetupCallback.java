/*
 * Holds a ViewPager2 reference for use as a PagerCallback and adds no behavior of its own.
 */
package app.controlcenter.ui;

import androidx.viewpager2.widget.ViewPager2;
import pager.PagerCallback;

/**
 * Pager callback bound to a ViewPager2.
 */
public final class PagerSetupCallback implements PagerCallback {
    public final ViewPager2 pager;

    public PagerSetupCallback(ViewPager2 viewPager2) {
        this.pager = viewPager2;
    }
}
