/*
 * Moves one item between the chosen shortcuts and the pool of unchosen items, then rebuilds both
 * grids of the host activity from those lists. The shared state is the static lists on
 * CustomControlCenterActivity. allAppItems holds every item with a selected flag, selectedItems
 * holds the chosen shortcuts, and controlItems is rebuilt from the unselected items. After each
 * change, new adapters are set on both grids, refresh runnables are posted, and the selection is
 * saved through PrefsHelper.
 */
package app.controlcenter.ui;

import android.view.View;
import android.widget.Toast;

import com.calrinia.capture_control_center.CustomControlCenterActivity;

import java.util.Iterator;

import prefs.PrefsHelper;

/**
 * Kind 0 removes a shortcut and kind 1 adds one. The holder's type must match the kind.
 */
public final class FeatureClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * A FeatureViewHolder for kind 0 and a GridItemHolder for kind 1. The posted refresh runnables
     * cast it back to the same types.
     */
    public final Object holder;
    public final int position;

    public FeatureClickListener(Object holder, int position, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        int position = this.position;
        Object holder = this.holder;
        switch (kind) {
            case 0:
                FeatureViewHolder featureViewHolder = (FeatureViewHolder) holder;
                // This lookup sits outside the try, so a position past the end of the adapter's
                // items throws to the caller before any state changes.
                AppItem appItem = (AppItem) featureViewHolder.adapter.items.get(position);
                // Items are matched by label and package name rather than by identity, so every
                // entry in allAppItems with the same pair is unmarked.
                Iterator it = CustomControlCenterActivity.allAppItems.iterator();
                while (it.hasNext()) {
                    AppItem appItem2 = (AppItem) it.next();
                    if (appItem2.label.equals(appItem.label) && appItem2.packageName.equals(appItem.packageName)) {
                        appItem2.selected = false;
                    }
                }
                // If the item is not in selectedItems, the list is left as it is, but the rebuild
                // below still runs.
                CustomControlCenterActivity.selectedItems.remove(appItem);
                // Any exception from here on is swallowed and skips the remaining steps, including
                // the final save.
                try {
                    // controlItems is cleared and refilled in allAppItems order. The all-apps grid
                    // then shows exactly the unselected items, with nothing left over from earlier
                    // passes.
                    CustomControlCenterActivity.controlItems.clear();
                    Iterator it2 = CustomControlCenterActivity.allAppItems.iterator();
                    while (it2.hasNext()) {
                        AppItem appItem3 = (AppItem) it2.next();
                        if (!appItem3.selected) {
                            CustomControlCenterActivity.controlItems.add(appItem3);
                        }
                    }
                    // New adapters are built over the updated lists, with last argument 0 for the
                    // all-apps grid and 1 for the shortcut grid. They are stored in the activity
                    // fields that the refresh runnables read.
                    featureViewHolder.adapter.activity.allAppsGrid.setAdapter(featureViewHolder.adapter.activity.allAppsAdapter = new AppGridAdapter(featureViewHolder.adapter.activity, featureViewHolder.adapter.activity, CustomControlCenterActivity.controlItems, 0));
                    featureViewHolder.adapter.activity.shortcutGrid.setAdapter(featureViewHolder.adapter.activity.gridAdapter = new AppGridAdapter(featureViewHolder.adapter.activity, featureViewHolder.adapter.activity, CustomControlCenterActivity.selectedItems, 1));
                    // Posting defers notifyDataSetChanged until the UI thread handles the grids'
                    // queued messages, which happens after this click handler returns.
                    featureViewHolder.adapter.activity.allAppsGrid.post(new FeatureAdapterRefreshRunnable(this, 0));
                    featureViewHolder.adapter.activity.shortcutGrid.post(new FeatureAdapterRefreshRunnable(this, 1));
                    PrefsHelper.saveSelectedItems(featureViewHolder.adapter.activity, CustomControlCenterActivity.selectedItems);
                    return;
                } catch (Exception e) {
                    return;
                }
            case 1:
                GridItemHolder gridItemHolder = (GridItemHolder) holder;
                AppItem appItem4 = (AppItem) gridItemHolder.adapter.items.get(position);
                // The limit is checked before anything changes. With 8 shortcuts already chosen,
                // the click only shows a toast, and nothing is marked, added or saved.
                int size = CustomControlCenterActivity.selectedItems.size();
                AppGridAdapter adapter = gridItemHolder.adapter;
                if (size >= 8) {
                    Toast.makeText(adapter.activity, "Max is 8 features", 0).show();
                    return;
                }
                Iterator it3 = CustomControlCenterActivity.allAppItems.iterator();
                while (it3.hasNext()) {
                    AppItem appItem5 = (AppItem) it3.next();
                    if (appItem5.label.equals(appItem4.label) && appItem5.packageName.equals(appItem4.packageName)) {
                        appItem5.selected = true;
                    }
                }
                // The item is appended at the end, so shortcuts keep the order in which they were
                // chosen.
                CustomControlCenterActivity.selectedItems.add(appItem4);
                // This save runs before the rebuild, so the new selection is stored even if the
                // rebuild throws. It is saved again once the rebuild succeeds.
                PrefsHelper.saveSelectedItems(adapter.activity, CustomControlCenterActivity.selectedItems);
                // Same rebuild as kind 0, except that the posted runnables are
                // PanelAdapterRefreshRunnable, which cast the holder to GridItemHolder.
                try {
                    CustomControlCenterActivity.controlItems.clear();
                    Iterator it4 = CustomControlCenterActivity.allAppItems.iterator();
                    while (it4.hasNext()) {
                        AppItem appItem6 = (AppItem) it4.next();
                        if (!appItem6.selected) {
                            CustomControlCenterActivity.controlItems.add(appItem6);
                        }
                    }
                    ((GridItemHolder) holder).adapter.activity.allAppsGrid.setAdapter(((GridItemHolder) holder).adapter.activity.allAppsAdapter = new AppGridAdapter(((GridItemHolder) holder).adapter.activity, ((GridItemHolder) holder).adapter.activity, CustomControlCenterActivity.controlItems, 0));
                    ((GridItemHolder) holder).adapter.activity.shortcutGrid.setAdapter(((GridItemHolder) holder).adapter.activity.gridAdapter = new AppGridAdapter(((GridItemHolder) holder).adapter.activity, ((GridItemHolder) holder).adapter.activity, CustomControlCenterActivity.selectedItems, 1));
                    ((GridItemHolder) holder).adapter.activity.allAppsGrid.post(new PanelAdapterRefreshRunnable(this, 0));
                    ((GridItemHolder) holder).adapter.activity.shortcutGrid.post(new PanelAdapterRefreshRunnable(this, 1));
                    PrefsHelper.saveSelectedItems(((GridItemHolder) holder).adapter.activity, CustomControlCenterActivity.selectedItems);
                    return;
                } catch (Exception e) {
                    return;
                }
        }
    }
}
