/*
 * Value record for one grid entry, either a built-in control identified by a drawable resource or
 * an installed app identified by package name and bitmap icon.
 */
package app.controlcenter.ui;

import android.graphics.Bitmap;

public final class AppItem {
    /**
     * -1 means no drawable; AppGridAdapter then skips the resource branch.
     */
    public int iconResId;
    public final String packageName;
    public final String label;
    public final Bitmap icon;
    /**
     * Installed apps always get 5, the type LoadAppsTask reads back as a package entry.
     */
    public final int sortOrder;
    public boolean selected;

    // Built-in control with a drawable icon
    public AppItem(int sortOrder, String label, int iconResId) {
        this.packageName = "";
        this.iconResId = -1;
        this.label = label;
        this.iconResId = iconResId;
        this.icon = null;
        this.sortOrder = sortOrder;
        this.selected = false;
    }

    // Installed app with a bitmap icon
    public AppItem(String label, String packageName, Bitmap icon) {
        this.iconResId = -1;
        this.packageName = packageName;
        this.label = label;
        this.iconResId = -1;
        this.icon = icon;
        this.sortOrder = 5;
    }
}
