/*
 * Handles a long press on a card by resolving the item from the holder's adapter position. A
 * Sytaria item opens the subscribe manager's options dialog, but only while the forum session is
 * logged in. A Topic whose isAnn or isSticked is true gets a dialog with a single hide entry,
 * handled by TopicRemoveClickListener. Any other item gets no response.
 */
package app.sytaria;

import android.app.AlertDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.Topic;

public final class CardLongClickListener implements View.OnLongClickListener {
    public final TopicListAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    @Override
    public final boolean onLongClick(View view) {
        TopicListAdapter topicListAdapter = this.adapter;
        int adapterPosition = this.holder.getAdapterPosition();
        // -1 means the holder has no valid row, so nothing is looked up.
        if (adapterPosition == -1) {
            return false;
        }
        TopicListAdapter.ItemListener itemListener = topicListAdapter.listener;
        Object item = topicListAdapter.getItems().get(adapterPosition);
        // The adapter's listener must be a SytariaFragment, or this cast throws.
        SytariaFragment fragment = (SytariaFragment) itemListener;
        if (item instanceof Sytaria) {
            if (fragment.forumStatus.isLogin()) {
                fragment.subscribeManager.showOptionsDialog(fragment.activity, (Sytaria) item);
            }
        } else if (item instanceof Topic) {
            Topic topic = (Topic) item;
            if (topic.isAnn() || topic.isSticked()) {
                new AlertDialog.Builder(fragment.activity)
                        .setItems(new String[]{fragment.getResources().getString(R.string.hide)}, new TopicRemoveClickListener(fragment, item)).create()
                        .show();
            }
        }

        // Every path returns false, so the press is never reported as consumed, even when a dialog
        // has opened.
        return false;
    }

    public CardLongClickListener(TopicListAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
