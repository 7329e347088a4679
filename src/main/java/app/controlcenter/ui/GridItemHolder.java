/*
 * View holder for the plus-badge grid cell: it finds the title, circular card and icon views in an
 * item_grid view, sizes them from the static screen width, and adds a badge ImageView at runtime.
 * AppGridAdapter creates one per inflated cell and stores it in the view tag.
 */
package app.controlcenter.ui;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calrinia.capture_control_center.CustomControlCenterActivity;
import com.calrinia.capture_control_center.R;

public final class GridItemHolder {
    public final AppGridAdapter adapter;
    public final TextView title;
    public final ImageView image;
    public final ImageView badge;

    public GridItemHolder(AppGridAdapter appGridAdapter, View view) {
        this.adapter = appGridAdapter;
        TextView textView = view.findViewById(R.id.item_title);
        this.title = textView;
        textView.setTextColor(-16777216);
        CardView cardView = view.findViewById(R.id.card_circle);
        // The card is a square 15% of the screen width; on a 1080 px screen that is 162 px with a
        // corner radius of (int) 97.2 = 97 px.
        cardView.getLayoutParams().width = (int) (CustomControlCenterActivity.screenWidth * 0.15d);
        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        double d = (double) CustomControlCenterActivity.screenWidth;
        layoutParams.height = (int) (d * 0.15d);
        double d2 = (double) CustomControlCenterActivity.screenWidth;
        cardView.setRadius((float) ((int) (d2 * 0.09d)));
        cardView.setCardElevation(0.0f);
        cardView.setElevation(0.0f);
        cardView.setCardBackgroundColor(Color.parseColor("#848484"));
        ImageView imageView = view.findViewById(R.id.item_img);
        this.image = imageView;
        imageView.getLayoutParams().width = (int) (((double) CustomControlCenterActivity.screenWidth) * 0.15d);
        imageView.getLayoutParams().height = (int) (((double) CustomControlCenterActivity.screenWidth) * 0.15d);
        FrameLayout frameLayout = view.findViewById(R.id.layoutContain);
        // The badge is added once per holder, and a holder is built only when a new cell is
        // inflated, so recycled cells do not stack extra badges.
        ImageView badge = new ImageView(appGridAdapter.activity);
        this.badge = badge;
        int badgeSize = (int) (((double) CustomControlCenterActivity.screenWidth) * 0.065d);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(badgeSize, badgeSize);
        // Top | end corner of the cell
        badgeParams.gravity = 53;
        badge.setLayoutParams(badgeParams);
        frameLayout.addView(badge);
    }
}
