/*
 * Click handler that forwards every click to the card's openLink.
 */
package app.card;

import android.view.View;

public final class LinkClickListener
        implements View.OnClickListener {

    public final UniversalCardView card;

    public LinkClickListener(UniversalCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.openLink();
    }
}
