/*
 * A card view holder that finds its title, more icon, list, content, placeholder and see-more
 * views by id, and sets up a nested vertical list of users. The inner UsersAdapter reads the
 * holder's dataList directly on every count and bind, so the holder and adapter share that list as
 * their state. Each row inflates the person layout and shows one name.
 */
package app.feed.cards;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;

/**
 * The "people to follow" card: a title, a more icon (hide the card), the list of users and a
 * follow-all link.
 */
public final class RecommendUsersHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final boolean forumMode;
    public ForumStatus forumStatus;
    public final TextView titleText;
    public final ImageView moreIcon;
    public final RecyclerView recyclerView;
    public final View contentLayout;
    public final View emptyView;
    public final TextView seeMoreText;
    /**
     * Raw list: entries may be UserBean or any other object. The adapter reads it live, so after
     * it is changed or replaced the adapter must be notified for the rows to redraw.
     */
    public ArrayList dataList = new ArrayList();
    public RecyclerView.Adapter adapter;
    public boolean isGlobal;
    public boolean isExpanded;

    public RecommendUsersHolder(Activity activity, View view, boolean forumMode) {
        super(view);
        this.context = activity;
        this.forumMode = forumMode;
        titleText = view.findViewById(R.id.google_trending_group_title);
        moreIcon = view.findViewById(R.id.google_trending_group_moreaction_icon);
        recyclerView = view.findViewById(R.id.layout_recommend_card_view_recyclerview);
        contentLayout = view.findViewById(R.id.content);
        emptyView = view.findViewById(R.id.placeholder_card);
        seeMoreText = view.findViewById(R.id.layout_recommend_card_view_selectall_btn);
        // The layout manager is vertical by default. Nested scrolling is switched off so that the
        // outer feed list does the scrolling, not this inner list.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);
    }

    /** One row per user: the user's name. */
    public final class UsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself. The parent
            // is still passed so that the row's layout params are resolved.
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_person_item, parent, false);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract and the row
            // needs no fields of its own.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object item = dataList.get(position);
            TextView name = holder.itemView.findViewById(R.id.person_item_username);
            // A UserBean shows getForumUsernameOrTapaUserName(). Any other item shows
            // String.valueOf(item): a String "bob" shows "bob", and a null entry shows "null".
            name.setText(item instanceof UserBean ? ((UserBean) item).getForumUsernameOrTapaUserName() : String.valueOf(item));
        }
    }
}
