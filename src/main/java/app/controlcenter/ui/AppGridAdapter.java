/*
 * Grid adapter that renders AppItem entries as icon cells with a corner badge, in one of two
 * modes. LoadAppsTask builds a mode 0 adapter over the unselected items and a mode 1 adapter over
 * the selected ones. getView inflates item_grid once per recycled cell, caches a holder in the
 * view tag, then rebinds the label, icon and badge for the position. Icon sizes are fractions of
 * the static CustomControlCenterActivity.screenWidth.
 */
package app.controlcenter.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrinia.capture_control_center.CustomControlCenterActivity;
import com.calrinia.capture_control_center.R;

import java.util.ArrayList;

import adapters.BaseListAdapter;

public final class AppGridAdapter extends BaseListAdapter {
    /**
     * 0 selects the plus-badge layout with GridItemHolder; every other value selects the
     * remove-badge layout with FeatureViewHolder.
     */
    public final int mode;
    /**
     * Kept separately from the list passed to the base class; getView reads this one through the
     * holder's adapter reference.
     */
    public final ArrayList items;
    public final CustomControlCenterActivity activity;

    public AppGridAdapter(CustomControlCenterActivity activity, Context context, ArrayList items, int mode) {
        super(context, items);
        this.mode = mode;
        this.activity = activity;
        this.items = items;
    }

    /**
     * A recycled view's tag is cast to the holder type of this adapter's mode, which holds because
     * the tag was set by the same branch when that view was inflated.
     */
    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        GridItemHolder gridItemHolder;
        int mode = this.mode;
        Context context = this.context;
        switch (mode) {
            case 0:
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_grid, null);
                    GridItemHolder gridItemHolder2 = new GridItemHolder(this, view);
                    view.setTag(gridItemHolder2);
                    gridItemHolder = gridItemHolder2;
                } else {
                    gridItemHolder = (GridItemHolder) view.getTag();
                }
                final GridItemHolder finalHolder = gridItemHolder;
                final AppGridAdapter adapter = finalHolder.adapter;
                // Positions past the end of the list leave the view as it was and return it
                // unbound.
                if (i < adapter.items.size()) {
                    ArrayList items = adapter.items;
                    String label = ((AppItem) items.get(i)).label;
                    finalHolder.title.setText(label);
                    ImageView imageView = finalHolder.image;
                    // A recycled cell may still show the previous item's bitmap or drawable, so
                    // all three image sources are cleared before binding.
                    imageView.setImageBitmap(null);
                    imageView.setImageResource(0);
                    imageView.setBackgroundResource(0);
                    if (((AppItem) items.get(i)).icon != null) {
                        // A bitmap icon is sized to 16% of the screen width; for a 1080 px screen
                        // that is (int) 172.8 = 172 px.
                        imageView.getLayoutParams().width = (int) (((double) CustomControlCenterActivity.screenWidth) * 0.16d);
                        imageView.getLayoutParams().height = (int) (((double) CustomControlCenterActivity.screenWidth) * 0.16d);
                        imageView.setImageBitmap(((AppItem) items.get(i)).icon);
                    }
                    // -1 marks an item without a drawable resource. Built-in controls get 7% of
                    // the screen width, 75 px on a 1080 px screen, and show the drawable as
                    // background rather than as image.
                    if (((AppItem) items.get(i)).iconResId != -1) {
                        imageView.getLayoutParams().width = (int) (((double) CustomControlCenterActivity.screenWidth) * 0.07d);
                        imageView.getLayoutParams().height = (int) (((double) CustomControlCenterActivity.screenWidth) * 0.07d);
                        imageView.setBackgroundResource(((AppItem) items.get(i)).iconResId);
                    }
                    ImageView imageView2 = finalHolder.badge;
                    // The badge listener gets the holder, the position and the value 1; the other
                    // branch passes 0.
                    imageView2.setImageResource(R.drawable.plus);
                    imageView2.setOnClickListener(new FeatureClickListener(finalHolder, i, 1));
                }
                return view;
            default:
                // Same binding as mode 0, using FeatureViewHolder fields and a remove badge.
                FeatureViewHolder featureViewHolder;
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_grid, null);
                    FeatureViewHolder featureViewHolder2 = new FeatureViewHolder(this, view);
                    view.setTag(featureViewHolder2);
                    featureViewHolder = featureViewHolder2;
                } else {
                    featureViewHolder = (FeatureViewHolder) view.getTag();
                }
                final FeatureViewHolder finalHolder1 = featureViewHolder;
                AppGridAdapter adapter1 = finalHolder1.adapter;
                if (i < adapter1.items.size()) {
                    ArrayList items2 = adapter1.items;
                    String label1 = ((AppItem) items2.get(i)).label;
                    finalHolder1.titleView.setText(label1);
                    ImageView iconView = finalHolder1.iconView;
                    iconView.setImageBitmap(null);
                    iconView.setImageResource(0);
                    iconView.setBackgroundResource(0);
                    if (((AppItem) items2.get(i)).icon != null) {
                        iconView.getLayoutParams().width = (int) (((double) CustomControlCenterActivity.screenWidth) * 0.16d);
                        iconView.getLayoutParams().height = (int) (((double) CustomControlCenterActivity.screenWidth) * 0.16d);
                        iconView.setImageBitmap(((AppItem) items2.get(i)).icon);
                    }
                    if (((AppItem) items2.get(i)).iconResId != -1) {
                        iconView.getLayoutParams().width = (int) (((double) CustomControlCenterActivity.screenWidth) * 0.07d);
                        iconView.getLayoutParams().height = (int) (((double) CustomControlCenterActivity.screenWidth) * 0.07d);
                        iconView.setBackgroundResource(((AppItem) items2.get(i)).iconResId);
                    }
                    ImageView badgeView = finalHolder1.badgeView;
                    badgeView.setImageResource(R.drawable.remove);
                    badgeView.setOnClickListener(new FeatureClickListener(finalHolder1, i, 0));
                }
                return view;
        }
    }
}
