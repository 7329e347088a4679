/*
 * Feeds a grid of theme previews, one cell per icon resource. Each cell is a card sized from
 * MenuActivity.screenWidth, and it is highlighted when its position equals the theme index stored
 * through PrefsHelper.
 */
package app.controlcenter.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.calrinia.capture_control_center.MenuActivity;
import com.calrinia.capture_control_center.R;

public final class ThemeGridAdapter extends BaseAdapter {

    public final Context context;
    public final int[] icons;
    public final LayoutInflater inflater;

    public ThemeGridAdapter(Context context, int[] icons) {
        this.context = context;
        this.icons = icons;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public Object getItem(int i) {
        // Cells are identified only by position: getItem returns null and getItemId returns 0 for
        // every cell.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.activity_gridview_theme, null);

        CardView card = view.findViewById(R.id.layoutCardView);
        card.getLayoutParams().width = (int) ((MenuActivity.screenWidth * 0.4));
        // Height is the width times 480/400. With a screenWidth of 1000, the width is 400 and the
        // height is 480. The image below gets the same size so it fills the card.
        card.getLayoutParams().height = (int) ((MenuActivity.screenWidth * 0.4) * 480 / 400);
        // The stored theme index is compared with the position, so theme numbers must follow the
        // order of the icons array.
        if (prefs.PrefsHelper.getSelectedTheme(context) == position) {
            card.setCardBackgroundColor(Color.parseColor("#fb47dc"));
            card.setElevation(5);
        } else {
            card.setCardBackgroundColor(Color.TRANSPARENT);
            card.setElevation(0);
        }

        ImageView icon = view.findViewById(R.id.icon);
        icon.getLayoutParams().width = (int) ((MenuActivity.screenWidth * 0.4));
        icon.getLayoutParams().height = (int) ((MenuActivity.screenWidth * 0.4) * 480 / 400);
        icon.setImageResource(icons[position]);

        return view;
    }
}
