/*
 * Tests CustomControlCenterActivity's two grids, the chosen shortcuts and the available items, and
 * also LoadAppsTask. The main test installs one fake package and checks the limit of eight
 * shortcuts. It adds and removes shortcuts through the cell badges, reorders them with a simulated
 * drag, and reopens the screen to confirm the saved order. labels reads the static selectedItems
 * list, so the assertions see the activity's live shortcut list. setUp runs AsyncTasks inline so
 * loading has finished once the looper is idled.
 */
package com.calrinia.capture_control_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.controlcenter.ui.AppItem;
import app.controlcenter.ui.LoadAppsTask;
import com.calrinia.capture_control_center.dynamic.DynamicGridView;
import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class AppearanceShortcutsTest {

    @Before
    public void setUp() {
        PrefsHelper.preferences = null;
        // The executor runs each task on the calling thread; without it the grids could still be
        // empty when they are counted.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static CustomControlCenterActivity open() {
        CustomControlCenterActivity activity = Robolectric.buildActivity(CustomControlCenterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the +/− badge that the adapter adds on top of a cell. */
    private static void tapBadge(DynamicGridView grid, int position) {
        ViewGroup container = grid.getChildAt(position).findViewById(R.id.layoutContain);
        // The badge is taken as the container's last child because the adapter adds it on top of
        // the cell's own views.
        container.getChildAt(container.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> labels() {
        List<String> labels = new ArrayList<>();
        for (Object item : CustomControlCenterActivity.selectedItems) labels.add(((AppItem) item).label);
        return labels;
    }

    /**
     * Builds a drag event at the centre of the view under the drag, with the start position as
     * local state, so the grid can map x and y to the target cell.
     */
    private static void drag(DynamicGridView grid, int action, View over, int from) {
        grid.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setLocalState(from)
                .setX(over.getLeft() + over.getWidth() / 2f).setY(over.getTop() + over.getHeight() / 2f).build());
    }

    @Test
    public void shortcutsAreAddedRemovedReorderedAndRestored() {
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(notes);

        CustomControlCenterActivity activity = open();
        // Nothing saved yet: the first eight items (the seven built-ins first) are the shortcuts.
        assertEquals(8, activity.shortcutGrid.getAdapter().getCount());
        assertEquals("Alarm", labels().get(0));
        // At least one available item is needed so that the tap on position 0 below has a cell to
        // hit.
        assertTrue(activity.allAppsGrid.getAdapter().getCount() >= 1);

        // A ninth is refused.
        tapBadge(activity.allAppsGrid, 0);
        assertEquals("Max is 8 features", ShadowToast.getTextOfLatestToast());
        assertEquals(8, labels().size());

        // − removes the first shortcut, + adds the first available item; each change is saved.
        tapBadge(activity.shortcutGrid, 0);
        assertEquals(7, activity.shortcutGrid.getAdapter().getCount());
        assertEquals(7, PrefsHelper.getItemCount(activity));
        tapBadge(activity.allAppsGrid, 0);
        assertEquals(8, PrefsHelper.getItemCount(activity));

        // A long press, then a drop on the third cell, moves the first shortcut there.
        List<String> before = labels();
        DynamicGridView grid = activity.shortcutGrid;
        // Calls the long-click listener directly to begin the drag the way a long press would.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        drag(grid, DragEvent.ACTION_DRAG_STARTED, grid.getChildAt(0), 0);
        drag(grid, DragEvent.ACTION_DROP, grid.getChildAt(2), 0);
        drag(grid, DragEvent.ACTION_DRAG_ENDED, grid.getChildAt(2), 0);
        List<String> after = labels();
        // Moving item 0 to position 2 shifts the next two items up by one: for example A, B, C
        // becomes B, C, A.
        assertEquals(before.get(0), after.get(2));
        assertEquals(before.get(1), after.get(0));
        // The assertion expects stored labels to be numbered from 1, so slot 3 holds the item now
        // at position 2.
        assertEquals(before.get(0), PrefsHelper.getItemLabel(activity, 3));

        // Reopened: the saved shortcuts come back in the saved order.
        activity.finish();
        DynamicGridView reopened = open().shortcutGrid;
        assertEquals(after, labels());

        // A cell that showed a built-in, recycled for the app at 6, keeps no built-in icon behind it.
        View cell = reopened.getAdapter().getView(0, null, reopened);
        // Passing cell as the convert view recycles it for position 6; the icon must lose the
        // background that the built-in at position 0 gave it.
        reopened.getAdapter().getView(6, cell, reopened);
        assertNull(((ImageView) cell.findViewById(R.id.item_img)).getBackground());
    }

    @Test
    public void modeOneShowsTheConvertedBitmap() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // An 8 by 8 bitmap is enough, because only the presence of a bitmap drawable in the view
        // is checked.
        new LoadAppsTask(view, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)).execute();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((BitmapDrawable) view.getDrawable()).getBitmap());
    }
}
