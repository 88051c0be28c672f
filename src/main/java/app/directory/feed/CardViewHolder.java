/*
 * Sets up a result card row: it caches the card shadow size and paints the background with a
 * theme-dependent color. When a listener is given, it reports taps with the row's current adapter
 * position.
 */
package app.directory.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.volvocarsclub.R;

import app.feed.cards.FeedCardHolder;
import app.follow2.OnItemClickListener;
import app.util.ThemeDrawables;

public final class CardViewHolder extends FeedCardHolder {

    public final float shadowSize;

    public CardViewHolder(final View itemView, final OnItemClickListener clickListener) {
        // The parent holder gets null as its second argument, and the click handling is wired
        // below instead, only when clickListener is non-null.
        super(itemView, null);
        shadowSize = itemView.getContext().getResources().getDimension(R.dimen.card_shadow_size);
        itemView.setBackgroundColor(ThemeDrawables.getThemedColor(itemView.getContext(), com.melvodex.iap.R.color.text_white, com.melvodex.iap.R.color.black_1c1c1f));
        if (clickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder is being removed or rebound, so the click
                    // is ignored rather than reported for a stale row.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    clickListener.onItemClick(getAdapterPosition(), v);
                }
            });
        }
    }
}
