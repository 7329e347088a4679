/*
 * Checks MainPhoneTheme's style grid, which shows eight previews and marks the selected one with
 * the card colour "#fb47dc" while the others are transparent. Clicking preview 3 stores 3 under
 * "index_theme_control_center", shows a toast, and moves the mark from card 0 to card 3.
 */
package com.calrinia.capture_control_center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.GridView;

import androidx.cardview.widget.CardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class AppearanceStyleTest {

    @Before
    public void setUp() {
        PrefsHelper.preferences = null;
    }

    private static int cardColor(GridView grid, int position) {
        CardView card = grid.getChildAt(position).findViewById(R.id.layoutCardView);
        return card.getCardBackgroundColor().getDefaultColor();
    }

    @Test
    public void pickingAPreviewStoresTheStyleAndMarksIt() {
        MainPhoneTheme activity = Robolectric.buildActivity(MainPhoneTheme.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid_theme);
        // Idles the main looper so the grid's child views exist before cardColor reads them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals(Color.parseColor("#fb47dc"), cardColor(grid, 0));

        grid.performItemClick(grid.getChildAt(3), 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, RuntimeEnvironment.getApplication().getSharedPreferences("control_center", 0)
                .getInt("index_theme_control_center", -1));
        assertEquals("Style was applied.", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.parseColor("#fb47dc"), cardColor(grid, 3));
        assertEquals(Color.TRANSPARENT, cardColor(grid, 0));
    }
}
