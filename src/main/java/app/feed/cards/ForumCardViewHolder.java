/*
 * Holds a forum card view whose follow button and whole row report clicks to the callback under
 * different card action names. Both listeners read the mutable forum field and the adapter
 * position when clicked, so they send whatever forum was last assigned, or null if none was.
 */
package app.feed.cards;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.view.ForumCardView;
import com.melvodex.volvocarsclub.R;

public final class ForumCardViewHolder extends RecyclerView.ViewHolder {

    public final ForumCardView card;

    public MelvodexForum forum;

    public ForumCardViewHolder(View itemView, final CardActionCallback callback) {
        super(itemView);
        card = itemView.findViewById(R.id.forum_layout);
        card.setOnClickListenerForFollowButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onCardAction(CardActionName.TrendingCard_Feed_Recommend_Forum_NestedButton_Click, forum, getAdapterPosition());
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onCardAction(CardActionName.TrendingCard_Feed_Recommend_Forum_NestedItem_Click, forum, getAdapterPosition());
            }
        });

        // Called once at construction rather than on each bind.
        card.applyTextColors();
    }
}
