/*
 * Runs a ShortcutAction when clicked. The card and image views are passed along only when the
 * action code is 4; any other code calls execute with no views. Both kind values follow this same
 * route.
 */
package app.controlcenter.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

public final class CardToggleClickListener implements View.OnClickListener {
    public final CardView card;
    public final ImageView image;
    public final int kind;
    public final ShortcutAction panel;

    public CardToggleClickListener(ShortcutAction shortcutAction, CardView cardView, ImageView imageView, int kind) {
        this.kind = kind;
        this.panel = shortcutAction;
        this.card = cardView;
        this.image = imageView;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        ImageView image = this.image;
        CardView card = this.card;
        ShortcutAction panel = this.panel;
        switch (kind) {
            case 0:
                // The action code is read on every click, so changing panel.action after
                // construction changes which method the next click calls.
                if (panel.action == 4) {
                    panel.executeWithViews(card, image);
                    return;
                } else {
                    panel.execute();
                    return;
                }
            default:
                if (panel.action == 4) {
                    panel.executeWithViews(card, image);
                    return;
                } else {
                    panel.execute();
                    return;
                }
        }
    }
}
