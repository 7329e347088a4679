/*
 * Posted runnable that refreshes one of the host activity's grid adapters after an item is added:
 * kind 0 refreshes allAppsAdapter, and any other kind refreshes gridAdapter. It reaches the
 * activity through the owning FeatureClickListener, whose holder must be a GridItemHolder.
 */
package app.controlcenter.ui;

public final class PanelAdapterRefreshRunnable implements Runnable {
    public final int kind;
    public final FeatureClickListener owner;

    public PanelAdapterRefreshRunnable(FeatureClickListener featureClickListener, int kind) {
        this.kind = kind;
        this.owner = featureClickListener;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        FeatureClickListener featureClickListener = this.owner;
        switch (kind) {
            case 0:
                GridItemHolder gridItemHolder = (GridItemHolder) featureClickListener.holder;
                gridItemHolder.adapter.activity.allAppsAdapter.notifyDataSetChanged();
                return;
            default:
                GridItemHolder gridItemHolder2 = (GridItemHolder) featureClickListener.holder;
                gridItemHolder2.adapter.activity.gridAdapter.notifyDataSetChanged();
                return;
        }
    }
}
