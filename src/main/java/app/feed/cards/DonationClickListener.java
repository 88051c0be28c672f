/*
 * Forwards a tap on a donation card to the controller as a donation action with the card's adapter
 * position.
 */
package app.feed.cards;

import android.view.View;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

public final class DonationClickListener implements View.OnClickListener {
    public final CardActionListener controller;
    public final DonationCardViewHolder holder;

    public DonationClickListener(DonationCardViewHolder holder, CardActionListener controller) {
        this.holder = holder;
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        final int pos = holder.getAdapterPosition();
        // -1 is RecyclerView.NO_POSITION; taps on a holder without a current position are dropped.
        if (pos == -1) return;
        controller.onCardAction(CardActionName.Forum_Feed_Donation_Action, null, pos);
    }
}
