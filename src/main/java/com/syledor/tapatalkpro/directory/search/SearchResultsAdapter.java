/*
 * Builds the two-level search list from items, a list of ExpandableGroup objects. The group's
 * total field is its view type, and its children use the same type, except that a non-Topic child
 * of a discussion group is drawn as a query row. The fixed groups are created once, and callers
 * add or remove these same instances in items. The loading methods do this for the loading rows.
 * Discussion card actions arrive as flat adapter positions and are mapped back to a group and
 * child through the expandable manager before reaching cardActionListener.
 */
package com.syledor.tapatalkpro.directory.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.Topic;
import com.syledor.tapatalkpro.directory.feed.CardActionName;

import java.util.ArrayList;

import app.base2.BaseActivity;
import app.directory.feed.FeedCardViewHolder;
import app.directory.feed.InterestTagViewHolder;
import app.directory.feed.LoadingViewHolder;
import app.directory.feed.PaddingViewHolder;
import app.directory.feed.TrendingForumViewHolder;
import app.feed.CardActionListener;
import app.feed.cards.CardActionListener2;
import app.feed.cards.TopicCardViewHolder;
import app.follow2.OnItemClickListener;
import app.forum.model.ExpandableGroup;
import com.syledor.tapatalkpro.bean.InterestTagBean;

/**
 * The explore and discussion search tabs: every group is an ExpandableGroup whose total is its
 * view type (0 keywords or history, 2 forums, 3 a forum's discussions, 6 categories, 7 the query
 * header, 4 and 5 the loading rows). Child taps go to the click listener with the flat position;
 * actions on a discussion card go to cardActionListener with the topic.
 */
public final class SearchResultsAdapter extends AbstractExpandableItemAdapter implements CardActionListener {

    public static final int TYPE_KEYWORD = 0;
    public static final int TYPE_FORUM = 2;
    public static final int TYPE_DISCUSSION = 3;
    public static final int TYPE_LOADING = 4;
    public static final int TYPE_LOAD_MORE = 5;
    public static final int TYPE_CATEGORY = 6;
    public static final int TYPE_QUERY = 7;

    public final BaseActivity activity;
    public final LayoutInflater inflater;
    public final OnItemClickListener clickListener;
    public final RecyclerViewExpandableItemManager expandableManager;
    public final ArrayList<ExpandableGroup> items = new ArrayList<>();
    /**
     * These groups are single instances that are reused, and items.contains and items.remove find
     * them by equals, so callers must put these same objects into items rather than new ones.
     */
    public final ExpandableGroup<String> keywordGroup = new ExpandableGroup<>(TYPE_KEYWORD, "");
    public final ExpandableGroup<String> historyGroup = new ExpandableGroup<>(TYPE_KEYWORD, "");
    /**
     * The forum-results group. Its header label comes from R.string.groups, set in the
     * constructor.
     */
    public final ExpandableGroup<Object> lannoLor = new ExpandableGroup<>(TYPE_FORUM, "");
    public final ExpandableGroup<InterestTagBean> categoryGroup = new ExpandableGroup<>(TYPE_CATEGORY, "");
    public final ExpandableGroup<Object> loadingGroup = new ExpandableGroup<>(TYPE_LOADING, "");
    public final ExpandableGroup<Object> loadMoreGroup = new ExpandableGroup<>(TYPE_LOAD_MORE, "");
    public CardActionListener2 cardActionListener;

    public SearchResultsAdapter(BaseActivity activity, OnItemClickListener clickListener,
                                RecyclerViewExpandableItemManager expandableManager) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.clickListener = clickListener;
        this.expandableManager = expandableManager;
        lannoLor.label = activity.getString(R.string.groups);
        categoryGroup.label = activity.getString(R.string.categories);
        // The ids are positions (see getGroupId and getChildId), so a group's id stays the same
        // only while its position does.
        setHasStableIds(true);
    }

    /** Shows the loading row at the end, once. */
    public void showLoading() {
        // Guards against a second loading row if showLoading is called again before hideLoading.
        if (!items.contains(loadingGroup)) {
            items.add(loadingGroup);
            notifyDataSetChanged();
        }
    }

    /** Drops both loading rows. */
    public void hideLoading() {
        // Both loading groups are removed, and the list is refreshed even when neither was in
        // items.
        items.remove(loadingGroup);
        items.remove(loadMoreGroup);
        notifyDataSetChanged();
    }

    public void removeLoadingGroup() {
        // Unlike hideLoading, this refreshes only when the loading group was really there, and it
        // leaves the load-more row in place.
        if (items.remove(loadingGroup)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return items.get(groupPosition).getItems().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group 2 has id 2 whichever group it holds, so inserting a group in front of it gives it
        // a new id.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        // An out-of-range position returns -1. On the group side, any type without its own case,
        // -1 included, falls to the padding view holder.
        if (groupPosition < 0 || groupPosition >= items.size()) {
            return -1;
        }
        return items.get(groupPosition).total;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        // Example: a discussion group holding three Topics and a trailing String gives children 0
        // to 2 type 3 and child 3 type 7.
        int type = getGroupItemViewType(groupPosition);
        // The discussion card of a forum ends with a "search this forum" row (a String).
        if (type == TYPE_DISCUSSION && !(items.get(groupPosition).getItems().get(childPosition) instanceof Topic)) {
            return TYPE_QUERY;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Forum, discussion and category groups share one header layout. Keyword groups (type 0)
        // and unknown types get a bottom-space view.
        switch (viewType) {
            case TYPE_FORUM:
            case TYPE_DISCUSSION:
            case TYPE_CATEGORY:
                return new TrendingForumViewHolder(inflater.inflate(R.layout.layout_google_trending_group, parent, false), null);
            case TYPE_LOADING:
            case TYPE_LOAD_MORE:
                return new LoadingViewHolder(inflater.inflate(R.layout.small_loading, parent, false));
            case TYPE_QUERY:
                return new FeedCardViewHolder(inflater.inflate(R.layout.search_query_header, parent, false), null, "");
            default:
                return new PaddingViewHolder(inflater.inflate(R.layout.layout_thread_bottom_space, parent, false));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Every type without its own case, the keyword rows among them, gets the keyword item
        // holder.
        switch (viewType) {
            case TYPE_FORUM:
                return new RecommendedGroupViewHolder(inflater.inflate(R.layout.layout_recommended_group, parent, false),
                        clickListener, RecommendedGroupViewHolder.GroupChannel.TK_SEARCH_GROUP);
            case TYPE_DISCUSSION:
                // The adapter passes itself as the card's CardActionListener, so each card action
                // comes back through onCardAction.
                return new TopicCardViewHolder(inflater.inflate(R.layout.card_layout, parent, false), viewType, false, this);
            case TYPE_CATEGORY:
                return new InterestTagViewHolder(inflater.inflate(R.layout.ob_interest_first_item_layout, parent, false),
                        (action, tag, position) -> clickListener.onItemClick(position, null));
            case TYPE_QUERY:
                return new FeedCardViewHolder(inflater.inflate(R.layout.search_query_header, parent, false), clickListener);
            default:
                return new app.directory.feed.SearchInterestViewHolder(
                        inflater.inflate(R.layout.searchlist_search_interestitem, parent, false), clickListener);
        }
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int viewType) {
        ExpandableGroup group = items.get(groupPosition);
        if (holder instanceof TrendingForumViewHolder) {
            ((TrendingForumViewHolder) holder).bind(group, false);
        } else if (viewType == TYPE_QUERY && holder.itemView instanceof TextView) {
            ((TextView) holder.itemView).setText(activity.getString(R.string.search_for, group.label));
        }
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType) {
        ExpandableGroup group = items.get(groupPosition);
        Object item = group.getItems().get(childPosition);
        // The casts below assume each group holds items of its own type: forums in forum groups,
        // Topics in discussion groups, InterestTagBean in categories, Strings in keyword groups. A
        // mismatch throws ClassCastException.
        if (holder instanceof RecommendedGroupViewHolder) {
            ((RecommendedGroupViewHolder) holder).forumCard.bindForum((MelvodexForum) item);
        } else if (holder instanceof TopicCardViewHolder) {
            ((TopicCardViewHolder) holder).bindTopic((Topic) item, viewType, false,
                    childPosition == group.getItems().size() - 1, false);
        } else if (holder instanceof InterestTagViewHolder) {
            ((InterestTagViewHolder) holder).bind((InterestTagBean) item);
        } else if (holder instanceof app.directory.feed.SearchInterestViewHolder) {
            ((app.directory.feed.SearchInterestViewHolder) holder).bind((String) item,
                    childPosition == group.getItems().size() - 1);
        } else if (viewType == TYPE_QUERY && holder.itemView instanceof TextView && group.forum != null) {
            ((TextView) holder.itemView).setText(activity.getString(R.string.search_in_forum, group.forum.getName()));
        }
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // The groups stay expanded; the fragments expand them all after each change.
        return false;
    }

    /**
     * A discussion card's action: the flat position is turned into its topic. Without a card
     * listener (the Discussions page) a card's tap is a child click (onChildClicked opens the topic).
     */
    @Override
    public void onCardAction(CardActionName action, int position) {
        // With no card listener, an item-click action is passed on as a plain row click, and the
        // method then returns at the next check.
        if (position != RecyclerView.NO_POSITION && cardActionListener == null
                && action == CardActionName.DiscussionCard_ItemClickAction) {
            clickListener.onItemClick(position, null);
        }
        if (position == RecyclerView.NO_POSITION || cardActionListener == null) {
            return;
        }
        // Flat positions count group headers too. If group 0 has two children and every group is
        // expanded, flat 0 is group 0's header, 1 and 2 are its children, 3 is group 1's header,
        // and 4 is group 1's child 0.
        long packed = expandableManager.getExpandablePosition(position);
        int groupPosition = RecyclerViewExpandableItemManager.getPackedPositionGroup(packed);
        int childPosition = RecyclerViewExpandableItemManager.getPackedPositionChild(packed);
        // Drops any position that does not map to an existing child, such as a group header or a
        // row removed since the tap.
        if (groupPosition < 0 || groupPosition >= items.size() || childPosition < 0
                || childPosition >= items.get(groupPosition).getItems().size()) {
            return;
        }
        // The listener receives the child object itself (the Topic) together with the original
        // flat position.
        cardActionListener.onCardAction(action, items.get(groupPosition).getItems().get(childPosition), position);
    }
}
