/*
 * Extends the placeholder adapter so that UserBean items get their own view type 3, and a
 * PersonViewHolder with the follow button and forum name hidden. Every other item falls back to
 * the base adapter's types, holders and binding.
 */
package app.forum.userpicker;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.base2.ForumActivity;
import app.directory.feed.PersonViewHolder;
import app.feed.CardActionListener;
import app.feed.PlaceholderAdapter;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.volvocarsclub.R;

public final class PersonListAdapter extends PlaceholderAdapter {
    /**
     * Handed to each PersonViewHolder when it is created, so it must be set before holders are
     * made. Holders made earlier keep the old value.
     */
    public CardActionListener listener;

    public PersonListAdapter(ForumActivity forumActivity, ForumStatus forumStatus) {
        super(forumActivity, forumStatus);
    }

    @Override
    public final int getItemViewType(int position) {
        if (getItem(position) instanceof UserBean) {
            return 3;
        }
        return super.getItemViewType(position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PersonViewHolder) {
            ((PersonViewHolder) holder).bind(forumStatus.melvodexForum, (UserBean) getItem(position), false);
        }
        // The base bind still runs for every holder, including person holders already bound above.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (3 == viewType) {
            PersonViewHolder holder = new PersonViewHolder(inflater.inflate(R.layout.layout_person_item, viewGroup, false), listener);
            holder.showFollowButton = false;
            holder.showForumName = false;
            return holder;
        }
        return super.onCreateViewHolder(viewGroup, viewType);
    }
}
