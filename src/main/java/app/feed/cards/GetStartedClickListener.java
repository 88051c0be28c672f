/*
 * Reports a get-started tap on the group card to the holder's listener, with no payload and the
 * holder's current adapter position.
 */
package app.feed.cards;

import android.view.View;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

public final class GetStartedClickListener implements View.OnClickListener {
    public final TeldaRaGroupHolder holder;

    public GetStartedClickListener(TeldaRaGroupHolder hodler) {
        this.holder = hodler;
    }

    @Override
    public final void onClick(View view) {
        // Read at click time, so a listener set or cleared later is honored.
        final CardActionListener listener = holder.listener;

        if (listener != null) {
            listener.onCardAction(CardActionName.TrendingCard_Group_Card_Get_Started, null, holder.getAdapterPosition());
        }
    }
}
