/*
 * Binds the views of one grid cell and sizes them from the screen width stored on
 * CustomControlCenterActivity, so cells scale with the display. The title turns white, and the
 * circular card and the icon become squares whose side is 15% of that width. A badge ImageView is
 * created in code and added to the cell's FrameLayout.
 */
package app.controlcenter.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calrinia.capture_control_center.CustomControlCenterActivity;
import com.calrinia.capture_control_center.R;

public final class FeatureViewHolder {
    public final AppGridAdapter adapter;
    public final ImageView badgeView;
    public final ImageView iconView;
    public final TextView titleView;

    public FeatureViewHolder(AppGridAdapter adapter, View view) {
        this.adapter = adapter;
        TextView title = view.findViewById(R.id.item_title);
        this.titleView = title;
        // -1 is 0xFFFFFFFF, opaque white.
        title.setTextColor(-1);
        CardView circleCard = view.findViewById(R.id.card_circle);
        circleCard.getLayoutParams().width = (int) (CustomControlCenterActivity.screenWidth * 0.15d);
        circleCard.getLayoutParams().height = (int) (CustomControlCenterActivity.screenWidth * 0.15d);
        // The radius, 8% of the width, is more than half the 15% side, so the card draws as a
        // circle. On a 1080-pixel screen the side is 162 and the radius 86.
        circleCard.setRadius((int) (CustomControlCenterActivity.screenWidth * 0.08d));
        circleCard.setCardElevation(0.0f);
        circleCard.setElevation(0.0f);
        circleCard.setCardBackgroundColor(Color.parseColor("#848484"));
        ImageView icon = view.findViewById(R.id.item_img);
        this.iconView = icon;
        icon.getLayoutParams().width = (int) (CustomControlCenterActivity.screenWidth * 0.15d);
        icon.getLayoutParams().height = (int) (CustomControlCenterActivity.screenWidth * 0.15d);
        FrameLayout container = view.findViewById(R.id.layoutContain);
        ImageView badge = new ImageView(adapter.activity);
        this.badgeView = badge;
        // The badge side is 6.5% of the screen width, which is 70 pixels on a 1080-pixel screen.
        int badgeSize = (int) (CustomControlCenterActivity.screenWidth * 0.065d);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(badgeSize, badgeSize);
        // 53 is Gravity.TOP | Gravity.RIGHT (48 + 5), which puts the badge in the top-right corner
        // of the container.
        badgeParams.gravity = 53;
        badge.setLayoutParams(badgeParams);
        container.addView(badge);
    }
}
