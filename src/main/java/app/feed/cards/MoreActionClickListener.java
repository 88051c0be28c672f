/*
 * Forwards a tap on the donation card's more icon to the feed action handler, along with the
 * holder's adapter position.
 */
package app.feed.cards;

import android.view.View;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

import app.feed.FeedActionHandler;

public final class MoreActionClickListener implements View.OnClickListener {
    public final FeedActionTarget callback;
    public final DonationCardViewHolder holder;

    public MoreActionClickListener(DonationCardViewHolder hoder, FeedActionHandler feedActionHandler) {
        holder = hoder;
        // Stored under the FeedActionTarget type and cast back to FeedActionHandler on click.
        callback = feedActionHandler;
    }

    @Override
    public final void onClick(View view) {
        if (null == callback) return;

        final int pos = holder.getAdapterPosition();
        // -1 equals RecyclerView.NO_POSITION, so taps on a detached holder are dropped.
        if (pos == -1) {
            return;
        }

        ((FeedActionHandler) callback).onMoreAction(CardActionName.Forum_Feed_Donation_MoreAction, pos);
    }
}
