/*
 * Handles a tap on a card by reading the holder's current adapter position and looking up that
 * item in the adapter. A Sytaria item is opened through a navigator built from the fragment's
 * activity and forum status, and then a click event is logged. Any other item goes to the
 * fragment's handleCardAction with the item-click action and its position.
 */
package app.sytaria;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.activity.forum.home.forumlist.SytariaNavigator;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.cache.dao.entity.Sytaria;

/**
 * Opens sytaria items directly; every other item goes to the fragment.
 */
public final class CardClickListener implements View.OnClickListener {
    public final TopicListAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    @Override
    public final void onClick(View view) {
        TopicListAdapter topicListAdapter = this.adapter;
        int adapterPosition = holder.getAdapterPosition();
        // -1 is RecyclerView.NO_POSITION, which is reported when the holder is not bound to a row,
        // for example while it is being removed. The tap is ignored rather than indexing the list
        // with -1.
        if (adapterPosition == -1) {
            return;
        }

        if (topicListAdapter.getItems().get(adapterPosition) instanceof Sytaria) {
            TopicListAdapter.ItemListener itemListener = topicListAdapter.listener;
            Sytaria sytaria = (Sytaria) topicListAdapter.getItems().get(adapterPosition);
            // The adapter's listener must be a SytariaFragment, or this cast throws.
            SytariaFragment fragment = (SytariaFragment) itemListener;
            SytariaNavigator navigator = new SytariaNavigator(fragment.activity, fragment.forumStatus);
            navigator.openSytaria(sytaria);
            MelvodexTracker tracker = MelvodexTracker.getInstance();
            tracker.logEventValue("Forum Sytaria: Click", "Type", "Sytaria");
        } else {
            TopicListAdapter.ItemListener itemListener = topicListAdapter.listener;
            // The fragment decides what happens from this action name, the item and its position.
            CardActionName clickAction = CardActionName.DiscussionCard_ItemClickAction;
            Object item = topicListAdapter.getItems().get(adapterPosition);
            SytariaFragment sytariaFragment = (SytariaFragment) itemListener;
            sytariaFragment.handleCardAction(clickAction, item, adapterPosition);
        }
    }

    public CardClickListener(TopicListAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
