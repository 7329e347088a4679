/*
 * Background loader for the control center customization screen, plus a small bitmap blur job. In
 * mode 0 the constructor resets the shared static lists on CustomControlCenterActivity,
 * doInBackground fills allAppItems on a worker thread, and onPostExecute on the main thread marks
 * which items are selected, splits allAppItems into selectedItems and controlItems, and binds a
 * fresh AppGridAdapter to each grid. In mode 1 the result field carries the input bitmap in and
 * the blurred bitmap out. Both modes route every callback through populateApps and applyResult.
 */
package app.controlcenter.ui;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.calrinia.capture_control_center.CustomControlCenterActivity;
import com.calrinia.capture_control_center.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import prefs.PrefsHelper;
import helpers.AnimationHelper;
import helpers.PanelSheets;

/**
 * AsyncTask with two modes. Mode 0 builds the built-in controls plus user-installed apps, then
 * splits them into shortcuts and remaining items and binds both grids. Mode 1 converts a bitmap in
 * the background and shows it in an ImageView. target holds the activity or the ImageView to
 * match the mode.
 */
public final class LoadAppsTask extends AsyncTask {
    /**
     * 0 loads apps, any other value blurs a bitmap; fixed by the chosen constructor.
     */
    public final int mode;
    /**
     * Declared as KeyEvent.Callback so it can hold either the activity or an ImageView; each
     * branch casts it back to the type its mode expects.
     */
    public final KeyEvent.Callback target;
    /**
     * In mode 1, the bitmap to blur before the task runs and the blurred bitmap after; if blurring
     * throws, it keeps the original.
     */
    public Object result;

    /**
     * Mode 0 constructor: target is the activity that owns the grids.
     */
    public LoadAppsTask(CustomControlCenterActivity context, Activity activity) {
        this.mode = 0;
        this.target = context;
        // The shared lists are reset on the creating thread before any background work adds to
        // them. selectedItems is not reset here.
        CustomControlCenterActivity.controlItems = new ArrayList();
        CustomControlCenterActivity.allAppItems = new ArrayList();
        this.result = activity;
    }

    /**
     * Mode 1 constructor: blurs the bitmap and shows it in imageView.
     */
    public LoadAppsTask(ImageView imageView, Bitmap bitmap) {
        this.mode = 1;
        this.target = imageView;
        this.result = bitmap;
    }

    /**
     * Runs on the worker thread from doInBackground, so it must not touch views; it only writes
     * allAppItems or result.
     */
    public final void populateApps() {
        AppItem appItem;
        switch (this.mode) {
            case 0:
                // Built-in controls are added first, so they lead allAppItems; the first argument
                // is the type number that applyResult maps back to the same label.
                CustomControlCenterActivity.allAppItems.add(new AppItem(2, "Alarm", R.drawable.icenter_clock));
                CustomControlCenterActivity.allAppItems.add(new AppItem(1, "Camera", R.drawable.icenter_camera));
                CustomControlCenterActivity.allAppItems.add(new AppItem(4, "Flashlight", R.drawable.icenter_flash_light));
                CustomControlCenterActivity.allAppItems.add(new AppItem(13, "Lock Screen", R.drawable.ab_lockscreen));
                CustomControlCenterActivity.allAppItems.add(new AppItem(14, "Home Screen", R.drawable.ab_home));
                CustomControlCenterActivity.allAppItems.add(new AppItem(15, "Recent Apps", R.drawable.ab_app_switcher));
                CustomControlCenterActivity.allAppItems.add(new AppItem(16, "Power", R.drawable.ab_power));
                CustomControlCenterActivity host = (CustomControlCenterActivity) this.target;
                boolean installed = false;
                PackageManager pm = host.getPackageManager();
                CustomControlCenterActivity activity = (CustomControlCenterActivity) this.target;
                PackageManager pm2 = activity.getPackageManager();
                // Only packages without the system flag become items; each gets a label and icon,
                // and a package name already present in allAppItems is not added twice.
                List installedPackages = pm2.getInstalledPackages(0);
                for (int i = 0; i < installedPackages.size(); i++) {
                    PackageInfo packageInfo = (PackageInfo) installedPackages.get(i);
                    // Skip system apps
                    if ((packageInfo.applicationInfo.flags & 1) == 0) {
                        ArrayList list = CustomControlCenterActivity.allAppItems;
                        // Linear scan against every item added so far; with n user apps this is
                        // O(n²) comparisons in total.
                        for (int j = 0; j < list.size(); j++) {
                            if (packageInfo.packageName.equals(((AppItem) list.get(j)).packageName)) {
                                installed = true;
                            }
                        }
                        if (!installed) {
                            try {
                                String packageName = packageInfo.packageName;
                                PackageManager packageManager = ((CustomControlCenterActivity) this.target).getPackageManager();
                                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                                String appName = applicationInfo.loadLabel(packageManager).toString();
                                Bitmap bitmap = null;
                                // Below API 26 the icon drawable is cast to BitmapDrawable; if
                                // that or the lookup fails, bitmap stays null and the item is
                                // still added without an icon.
                                if (Build.VERSION.SDK_INT >= 26) {
                                    bitmap = AnimationHelper.getAppIcon(pm, packageName);
                                } else {
                                    try {
                                        bitmap = ((BitmapDrawable) pm.getApplicationIcon(packageName)).getBitmap();
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                                appItem = new AppItem(appName, packageName, bitmap);
                                CustomControlCenterActivity.allAppItems.add(appItem);
                            } catch (Exception e3) {
                                e3.getMessage();
                            }
                        }
                    }
                    // Reset for the next package, since the flag is only ever set to true inside
                    // the loop.
                    installed = false;
                }
                return;
            // Mode 1: blur the bitmap held in result. On any exception result keeps the unblurred
            // input, which onPostExecute then shows.
            default:
                try {
                    Bitmap bitmap = (Bitmap) this.result;
                    result = PanelSheets.blur(bitmap);
                } catch (Exception e) {
                    e.getMessage();
                    return;
                }
                return;
        }
    }

    /**
     * Runs on the main thread via onPostExecute. Mode 0 first settles each item's selected flag,
     * then rebuilds the two shared lists from allAppItems and attaches new adapters; mode 1 only
     * shows the bitmap in result.
     */
    public final void applyResult(Void v) {
        int i = this.mode;
        KeyEvent.Callback target = this.target;
        switch (i) {
            case 0:
                super.onPostExecute(v);
                // Failure to dismiss the loading dialog is ignored so the grids are still bound.
                try {
                    ((CustomControlCenterActivity) target).loadingDialog.dismiss();
                } catch (Exception ignored) {
                }
                int selectedCount = 0;
                try {
                    // Number of saved slots; -1 means no selection has been saved yet.
                    int itemCount = PrefsHelper.getItemCount((CustomControlCenterActivity) target);
                    if (itemCount == -1) {
                        // Nothing saved yet: select the first eight items
                        Iterator it = CustomControlCenterActivity.allAppItems.iterator();
                        // With the seven built-ins added first, the default selection is those
                        // seven plus the first user app found, or fewer if the list is shorter.
                        while (it.hasNext()) {
                            AppItem item = (AppItem) it.next();
                            if (selectedCount >= 8) break;
                            item.selected = true;
                            selectedCount++;
                        }
                    } else {
                        // Saved slots are read from the highest index down to 1, so
                        // moveItemToFront is called in the reverse of slot order.
                        while (itemCount >= 1) {
                            int itemType = PrefsHelper.getItemType((CustomControlCenterActivity) target, itemCount);
                            String label;
                            // Type 5 is an installed app, matching AppItem's fixed sortOrder for
                            // app entries; its package name and label come from the saved slot.
                            if (itemType == 5) {
                                String packageName = PrefsHelper.getItemPackage((CustomControlCenterActivity) target, itemCount);
                                label = PrefsHelper.getItemLabel((CustomControlCenterActivity) target, itemCount);
                                PackageManager pm = ((CustomControlCenterActivity) target).getPackageManager();
                                if (Build.VERSION.SDK_INT >= 26) {
                                    AnimationHelper.getAppIcon(pm, packageName);
                                } else {
                                    try {
                                        ((BitmapDrawable) pm.getApplicationIcon(packageName)).getBitmap();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                CustomControlCenterActivity activity = (CustomControlCenterActivity) target;
                                activity.getClass();
                                CustomControlCenterActivity.moveItemToFront(label, packageName);
                            } else {
                                // Other types map to a fixed built-in label, and a type not listed
                                // below keeps the default "Camera": type 15 yields "Recent Apps",
                                // while type 10 yields "Camera".
                                label = "Camera";
                                if (itemType == 6) {
                                    label = "Bluetooth";
                                }
                                if (itemType == 7) {
                                    label = "Airplane";
                                }
                                if (itemType == 8) {
                                    label = "Lock Portrait";
                                }
                                if (itemType == 9) {
                                    label = "Mute";
                                }
                                if (itemType == 2) {
                                    label = "Alarm";
                                }
                                if (itemType == 1) {
                                    label = "Camera";
                                }
                                if (itemType == 3) {
                                    label = "Calculator";
                                }
                                if (itemType == 4) {
                                    label = "Flashlight";
                                }
                                if (itemType == 12) {
                                    label = "Hotspot";
                                }
                                if (itemType == 14) {
                                    label = "Home Screen";
                                }
                                if (itemType == 15) {
                                    label = "Recent Apps";
                                }
                                if (itemType == 16) {
                                    label = "Power";
                                }
                                if (itemType == 13) {
                                    label = "Lock Screen";
                                }
                                CustomControlCenterActivity activity = (CustomControlCenterActivity) target;
                                activity.getClass();
                                CustomControlCenterActivity.moveItemToFront(label, "");
                            }
                            itemCount--;
                        }
                    }
                    // Both shared lists are rebuilt from allAppItems each time, keeping its order;
                    // an item lands in exactly one of them depending on its selected flag.
                    CustomControlCenterActivity.controlItems.clear();
                    CustomControlCenterActivity.selectedItems.clear();
                    Iterator it2 = CustomControlCenterActivity.allAppItems.iterator();
                    while (it2.hasNext()) {
                        AppItem item = (AppItem) it2.next();
                        if (item.selected) {
                            CustomControlCenterActivity.selectedItems.add(item);
                        } else {
                            CustomControlCenterActivity.controlItems.add(item);
                        }
                    }
                    CustomControlCenterActivity activity1 = (CustomControlCenterActivity) target;
                    // The mode 0 adapter over unselected items drives the full grid and the mode 1
                    // adapter over selected items drives the shortcut grid.
                    activity1.allAppsAdapter = new AppGridAdapter((CustomControlCenterActivity) target, (CustomControlCenterActivity) target, CustomControlCenterActivity.controlItems, 0);
                    activity1.allAppsGrid.setAdapter(((CustomControlCenterActivity) target).allAppsAdapter);
                    CustomControlCenterActivity activity2 = (CustomControlCenterActivity) target;
                    activity2.gridAdapter = new AppGridAdapter((CustomControlCenterActivity) target, (CustomControlCenterActivity) target, CustomControlCenterActivity.selectedItems, 1);
                    activity2.shortcutGrid.setAdapter(((CustomControlCenterActivity) target).gridAdapter);
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                // Mode 1 shows the blurred bitmap, or the original one if blurring failed.
                super.onPostExecute(v);
                ((ImageView) target).setImageBitmap((Bitmap) this.result);
                return;
        }
    }

    /**
     * Both modes run populateApps, which itself branches on mode; the return value is always null.
     */
    @Override
    public final Object doInBackground(Object[] objArr) {
        switch (this.mode) {
            case 0:
                populateApps();
                return null;
            default:
                populateApps();
                return null;
        }
    }

    /**
     * The result is null from doInBackground, so the cast to Void always succeeds.
     */
    @Override
    public final void onPostExecute(Object obj) {
        switch (this.mode) {
            case 0:
                applyResult((Void) obj);
                return;
            default:
                applyResult((Void) obj);
                return;
        }
    }

    /**
     * Neither mode does any setup before the background work.
     */
    @Override
    public final void onPreExecute() {
        switch (this.mode) {
            case 0:
                super.onPreExecute();
                return;
            default:
                super.onPreExecute();
                return;
        }
    }
}
