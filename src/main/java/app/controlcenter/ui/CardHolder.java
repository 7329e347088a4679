/*
 * Holds one CardView reference, fixed at construction, for later access.
 */
package app.controlcenter.ui;

import androidx.cardview.widget.CardView;

public final class CardHolder {
     public final CardView card;
     
     public CardHolder(CardView card) {
          this.card = card;
     }
}
