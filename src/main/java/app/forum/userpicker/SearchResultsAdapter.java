/*
 * Backs an expandable list whose groups are history strings or topic result groups, with replies
 * as children of topic groups. The items list drives everything. A string equal to the
 * clear-history marker has view type 0, any other string has type 1, and a TopicReplyGroup has
 * type 2, the only type with children. The fragment changes items directly and through the add and
 * remove methods here, which keep strings ahead of topic groups and call notifyDataSetChanged
 * after a change. Card actions arrive as flat positions and are mapped back to a group and reply
 * before going to the TopicCardActionListener.
 */
package app.forum.userpicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.syledor.tapatalkpro.MelvodexApp;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.syledor.tapatalkpro.forum.search.ForumSearchActivity;
import com.melvodex.postlib.model.Topic;
import com.melvodex.postlib.model.TopicReplyInfoBean;
import com.melvodex.volvocarsclub.R;

import app.base2.ForumActivity;
import app.directory.feed.SearchInterestViewHolder;
import app.feed.CardActionListener;
import app.follow2.OnItemClickListener;
import app.follow2.ThemeUtil;
import app.util.AppUtil;
import app.util.DimenUtils;
import androidx.room.m_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SearchResultsAdapter extends AbstractExpandableItemAdapter implements CardActionListener {

    public final LayoutInflater inflater;
    public final ForumActivity activity;
    /**
     * History keywords and the marker are stored as String and results as TopicReplyGroup, with
     * strings placed before groups.
     */
    public final ArrayList<Object> items;
    public final boolean lightTheme;
    public final RecyclerViewExpandableItemManager expandManager;
    public final OnItemClickListener onItemClick;
    public final OnItemClickListener onDeleteClick;

    public final TopicCardActionListener actionListener;
    /**
     * Passed to reply and topic-header holders when they are created.
     */
    public String keyword;
    /**
     * Set true by addClearHistoryItem and false by addHistoryItems. It decides whether history
     * rows show a delete icon or an arrow.
     */
    public boolean showDeleteIcons;

    public SearchResultsAdapter(ForumSearchActivity activity,
                                RecyclerViewExpandableItemManager expandableItemManager,
                                TopicCardActionListener actionListener,
                                OnItemClickListener onItemClick,
                                OnItemClickListener onDeleteClick) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = new ArrayList<>();

        this.lightTheme = AppUtil.isLightTheme(activity);

        expandManager = expandableItemManager;
        this.actionListener = actionListener;
        keyword = "";
        this.onItemClick = onItemClick;
        this.onDeleteClick = onDeleteClick;
        // Ids are the group and child positions themselves, as returned by getGroupId and
        // getChildId.
        setHasStableIds(true);
    }
    @Override
    public void onCardAction(CardActionName actionName, int itemPos) {
        // Walks the groups to find which one covers a flat position, where each group takes one
        // slot plus one per reply. Example: G0 has 2 replies and G1 has 1, so the flat positions
        // are G0=0, its replies 1 and 2, G1=3 and its reply 4. For itemPos 4, G0 spans 0..2, which
        // misses, so childPos becomes 2. G1 then has posGrp 3 and spans 3..4, which hits, giving
        // replyPos 0.
        int groupPos = 0; // group item position
        int childPos = 0; // replies counted in the groups before groupPos
        while (groupPos < getGroupCount()) {
            int posGrp = groupPos + childPos;
            int numCh = getChildCount(groupPos);
            int posThisGrpEnd = posGrp + numCh;
            if (itemPos < posGrp || itemPos > posThisGrpEnd) {
                childPos += getChildCount(groupPos); // add reply count to get real adapter position
                groupPos++;
                continue;
            }
            // This is -1 when itemPos is the group row itself; only the reply actions read it.
            int replyPos = itemPos - posGrp - 1;
            switch(actionName){
                case DiscussionCard_ItemClickAction:
                    actionListener.onCardAction(actionName, ((TopicReplyGroup) items.get(groupPos)).topic);
                    break;
                case DiscussionCard_ReplyArea_OpenProfileAction:
                case DiscussionCard_ReplyArea_ClickAction:
                    TopicReplyGroup group = (TopicReplyGroup) items.get(groupPos);
                    TopicReplyInfoBean replyInfoBean = group.replies.get(replyPos);
                    // A new Topic carries the group's id and title but the reply's post id, icon
                    // and author, so the listener receives that reply's post and author.
                    Topic topic = new Topic();
                    topic.setId(group.topic.getId());
                    topic.setTitle(group.topic.getTitle());
                    topic.setPostId(replyInfoBean.getPostId());
                    topic.setIconUrl(replyInfoBean.getUserIconUrl());
                    topic.setDisplayUsername(replyInfoBean.getUserName());
                    topic.setAuthorId(replyInfoBean.getUserId());
                    actionListener.onCardAction(actionName, topic);
                    break;
                default:
                    break;
            }
            // At most one group is handled, because the loop stops after the first group whose
            // range holds itemPos.
            notifyDataSetChanged();
            break;
        }
    }

    public void removeHistoryItems() {
        // Removes every String row, the marker included, and leaves topic groups in their order.
        if (items != null) {
            Iterator<Object> it = items.iterator();
            while (it.hasNext()) {
                Object o = it.next();
                if (o instanceof String) {
                    it.remove();
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getChildCount(int groupPos) {
        // History and marker rows never have children.
        if (getGroupItemViewType(groupPos) == 0) return 0;
        if (getGroupItemViewType(groupPos) == 1) return 0;
        TopicReplyGroup data = (TopicReplyGroup) items.get(groupPos);
        return data.replies.size();
    }


    @Override
    public int getGroupCount() {
            return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int childType) {
        // Only type 2 children occur, since non-topic groups report zero children. Other types get
        // no holder.
        if (childType == 2) {
            return new ReplyViewHolder(inflater.inflate(com.melvodex.iap.R.layout.card_reply_layout, parent, false), this.lightTheme, keyword,
                    this
                    );
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int type) {
        if (type == 0) return new ClearHistoryViewHolder(inflater.inflate(R.layout.clear_history_layout,
                parent, false), onItemClick, activity);
        if (type == 1) return new SearchInterestViewHolder(inflater.inflate(R.layout.searchlist_search_interestitem,
                parent, false), onItemClick);

        // When the layout params support margins, topic headers get a 12dp top gap and no bottom
        // margin.
        View topicView = inflater.inflate(R.layout.forum_search_topicgroup_layout, parent, false);
        ViewGroup.LayoutParams layoutParams = topicView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.bottomMargin = 0;
            marginLayoutParams.topMargin = DimenUtils.dpToPx(activity, 12f);
        }
        return new TopicHeaderHolder(topicView, keyword
                );
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }


    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        // Mirrors getGroupItemViewType for the parent group.
        if (items.get(groupPosition) instanceof String) {
            if (items.get(groupPosition).equals("type_clear_history")) {
                return 0;
            }
            return 1;
        }
        return 2;
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        if (items.get(groupPosition) instanceof String) {
            if (items.get(groupPosition).equals("type_clear_history")) {
                return 0;
            }
            return 1;
        }
        return 2;
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Groups cannot be toggled by taps; addResults keeps them open with expandAll.
        return false;
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType) {

        if (holder instanceof ReplyViewHolder) {
            TopicReplyGroup topicReplyGroup = (TopicReplyGroup) items.get(groupPosition);
            ((ReplyViewHolder) holder).bind(topicReplyGroup.replies.get(childPosition));
            // Only a group's last reply gets the card shadow elevation. The others are reset to 0
            // because holders are reused across positions.
            if (childPosition == topicReplyGroup.replies.size() - 1) {
                float dpValue = activity.getResources().getDimension(R.dimen.card_shadow_size);
                holder.itemView.setElevation(dpValue);
            } else {
                holder.itemView.setElevation(0);
            }
        }
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, final int groupPosition, int viewType) {
        if (viewType == 1) {
            // The flag is true for a history row directly followed by a topic group, or for the
            // last row when it sits at index 4 or lower. With [a, b, G], b gets true and a gets
            // false. With [a, b], b gets true. A row followed by the marker gets false.
            if ((groupPosition + 1 < items.size() &&
                    getGroupItemViewType(groupPosition + 1) == 2) ||
                    (groupPosition == items.size() - 1 && groupPosition < 5)) {
                ((SearchInterestViewHolder) holder).bind((String) items.get(groupPosition), true);
            } else {
                ((SearchInterestViewHolder) holder).bind((String) items.get(groupPosition), false);
            }
            ImageView arrowIcon = ((SearchInterestViewHolder) holder).itemView.findViewById(R.id.searchlist_search_arrowicon);
            // The listener captures groupPosition from this bind, so the click reports the
            // position the row had when it was last bound.
            if (showDeleteIcons) {
                arrowIcon.setImageResource(ThemeUtil.selectByTheme(MelvodexApp.p.getApplicationContext(), R.drawable.history_delete, R.drawable.history_delete));
                arrowIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDeleteClick.onItemClick(groupPosition, v);

                    }
                });

            } else {
                arrowIcon.setImageResource(ThemeUtil.selectByTheme(MelvodexApp.p.getApplicationContext(), R.drawable.icon_arrow, R.drawable.icon_arrow_dark));
                arrowIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick.onItemClick(groupPosition, v);
                    }
                });
            }
        } else if (holder instanceof TopicHeaderHolder) {
            // A topic header shows the group's topic together with the activity's forum status.
            TopicReplyGroup group = (TopicReplyGroup) items.get(groupPosition);
            ((TopicHeaderHolder) holder).bind(group.topic, activity.getForumStatus());
        }

    }

    public void addHistoryItems(ArrayList<Object> list) {
        // Strips all string rows, then puts the new list first. For example, items [x, marker, G1]
        // with list [a, b] become [a, b, G1].
        showDeleteIcons = false;
        if (m_2.L(list)) {
            Iterator<Object> it = items.iterator();
            while (it.hasNext()) {
                Object o = it.next();
                if (o instanceof String) {
                    it.remove();
                }
            }
            ArrayList<Object> mData = new ArrayList<>();
            mData.addAll(list);
            mData.addAll(items);
            items.clear();
            items.addAll(mData);
            notifyDataSetChanged();
        }
    }

    public void addClearHistoryItem(ArrayList<Object> list) {
        // The flag is set before the check below, so it changes even when nothing is added. For
        // example, items [G1] with list [a, b] become [a, b, marker, G1].
        showDeleteIcons = true;
        if (m_2.L(list)) {
            Iterator<Object> it = items.iterator();
            while (it.hasNext()) {
                Object o = it.next();
                if (o instanceof String) {
                    it.remove();
                }
            }
            ArrayList<Object> mData = new ArrayList<>();
            mData.addAll(list);
            mData.add("type_clear_history");
            mData.addAll(items);
            items.clear();
            items.addAll(mData);
            notifyDataSetChanged();
        }
    }

    public void addResults(ArrayList<TopicReplyGroup> results) {
         // Merges by topic id. If a result's id matches an existing group, its replies are
         // appended to that group. Otherwise the result is appended at the end. Because added
         // groups join items inside the loop, two results in one batch with the same id also
         // merge. For example, [G7] plus results [G7', G9] gives [G7 with both replies, G9].
         if (m_2.L(results)) {
             List<Object> mData = new ArrayList<>();
            for (TopicReplyGroup topicReplyGroup : results) {
                boolean insert = true;
                for (Object item : items) {
                    if (item instanceof TopicReplyGroup) {
                        if (topicReplyGroup.topic.getId().equals(((TopicReplyGroup) item).topic.getId())) {
                            insert = false;
                            ((TopicReplyGroup) item).replies.addAll(topicReplyGroup.replies);
                            break;
                        }
                    }
                }

                if (insert) {
                    items.add(topicReplyGroup);
                }
            }
            notifyDataSetChanged();
            // Opens every group so that replies are visible, since taps cannot expand them.
            expandManager.expandAll();
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


}
