/*
 * Posted runnable that tells one of the host activity's grid adapters to redraw: kind 0 refreshes
 * allAppsAdapter, and any other kind refreshes gridAdapter. It reaches the activity through the
 * owning FeatureClickListener, whose holder must be a FeatureViewHolder or the cast fails.
 */
package app.controlcenter.ui;

public final class FeatureAdapterRefreshRunnable implements Runnable {
    public final int kind;
    public final FeatureClickListener owner;

    public FeatureAdapterRefreshRunnable(FeatureClickListener featureClickListener, int kind) {
        this.kind = kind;
        this.owner = featureClickListener;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        FeatureClickListener featureClickListener = this.owner;
        // The adapter field is read when run executes, so whatever adapter the activity holds at
        // that moment is refreshed.
        switch (kind) {
            case 0:
                FeatureViewHolder featureViewHolder = (FeatureViewHolder) featureClickListener.holder;
                featureViewHolder.adapter.activity.allAppsAdapter.notifyDataSetChanged();
                return;
            default:
                FeatureViewHolder featureViewHolder2 = (FeatureViewHolder) featureClickListener.holder;
                featureViewHolder2.adapter.activity.gridAdapter.notifyDataSetChanged();
                return;
        }
    }
}
