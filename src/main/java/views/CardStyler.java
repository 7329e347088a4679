package views;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

/**
 * Styling helpers for the panel's cards.
 */
public final class CardStyler {
    private CardStyler() {
    }

    /** Sets the card's elevation and background colour. */
    public static void styleCard(CardView card, float elevation, String color) {
        card.setCardElevation(elevation);
        card.setCardBackgroundColor(Color.parseColor(color));
    }

    /** Sets the card's elevation and returns a new icon view; the caller sizes and adds it. */
    public static ImageView prepareCardIcon(CardView card, float elevation, Context context) {
        card.setCardElevation(elevation);
        return new ImageView(context);
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
