/*
 * Feeds one RecyclerView from a mixed item list. getItemViewType picks a type from each item's
 * class, onCreateViewHolder inflates the matching layout and adds click and long-click listeners
 * only when a listener was given, and onBindViewHolder fills the holder and then sets its
 * elevation from the neighbouring row. Card actions are forwarded to the listener, and removing an
 * item rebinds the whole list. The item list and forumStatus come from PlaceholderAdapter and are
 * read on every bind, so they must be in place before the list is shown.
 */
package app.sytaria;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ads.ForumAdController;
import app.base2.BaseActivity;
import app.base2.ForumActivity;
import app.feed.CardActionListener;
import app.feed.PlaceholderAdapter;
import app.feed.cards.TopicCardViewHolder;
import app.forum.sytaria.SytariaViewHolder;
import app.util.BackgroundUtil;
import app.util.StringUtils;
import app.util.ThemeDrawables;
import app.util.TimeFormatter;
import app.util.TimeUtils;
import app.text.render.TopicTitleBinder;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.model.Topic;
import com.melvodex.volvocarsclub.R;
import app.feed.CardListHost;

/**
 * Adapter for a sytaria page mixing sticky and announcement topics, subforums, section title
 * strings and topic cards; the view type is chosen from the class of each item and, for topics,
 * their flags.
 */
public final class TopicListAdapter extends PlaceholderAdapter
        implements CardListHost, CardActionListener {
    /**
     * The same activity passed to the constructor, cast to ForumActivity; passing any other
     * BaseActivity throws ClassCastException in the constructor.
     */
    public final ForumActivity activity5;
    public final ItemListener listener;
    public final LayoutInflater inflater2;

    /**
     * forumStatus is the inherited field and may be null; card binding and the sytaria holder
     * receive it as given.
     */
    public TopicListAdapter(BaseActivity activity, ItemListener listener, ForumStatus forumStatus) {
        super(activity, null);
        this.forumStatus = forumStatus;
        this.listener = listener;
        activity5 = (ForumActivity) activity;
        inflater2 = (LayoutInflater) activity5.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Click handlers go only on sticky/announcement rows and sytaria rows; section titles and
        // cards get none here.
        final ItemListener inter = listener;
        LayoutInflater inflater = inflater2;
        if (viewType == 3) {
            TopicViewHolder holder = new TopicViewHolder(
                    inflater.inflate(R.layout.stick_ann_lis_item, parent, false));

            if (inter != null) {
                holder.itemView.setOnLongClickListener(new
                        CardLongClickListener(this, holder));
            }
            if (inter != null) {
                holder.itemView.setOnClickListener(new
                        CardClickListener(this, holder));
            }
            return holder;
        } else if (viewType == 2) { //sytaria
            SytariaViewHolder holder = new SytariaViewHolder(
                    inflater.inflate(R.layout.sytaria_itemview, parent, false));

            if (inter != null) {
                holder.itemView.setOnLongClickListener(new CardLongClickListener(this, holder));
            }
            if (inter != null) {
                holder.itemView.setOnClickListener(new CardClickListener(this, holder));
            }
            return holder;
        } else if (viewType == 5) {
            return new SectionTitleHolder(inflater.inflate(R.layout.sectiontitle_item, parent, false));
        } else if (isLoadingViewType(viewType)) {
            // Every card type reuses one card layout; the view type is passed on so
            // TopicCardViewHolder can shape the card itself.
            View view = LayoutInflater.from(activity5).inflate(R.layout.card_layout, parent, false);
            return new TopicCardViewHolder(view, viewType, false, this);
        } else {
            // Types 1 and 4 and any unknown type fall through to PlaceholderAdapter.
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        ForumActivity activity = activity5;
        Object nextItem = null;
        if (3 == type) {
            TopicViewHolder h = (TopicViewHolder) holder;
            Topic pt = (Topic) this.getItems().get(position);
            // Announcements get the announcement icon and every other row in this type the sticky
            // icon; both show the accent-coloured new-post bar only when getNewPost() is true.
            if (pt.isAnn()) {
                h.typeIcon.setImageResource(R.drawable.announcement_tip_w);
                if (pt.getNewPost()) {
                    h.newPostIndicator.setBackgroundColor(BackgroundUtil.getAccentColor(activity));
                    h.newPostIndicator.setVisibility(View.VISIBLE);
                } else {
                    h.newPostIndicator.setVisibility(View.GONE);
                }
            } else {
                h.typeIcon.setImageResource(R.drawable.stickies_tip_w);
                if (pt.getNewPost()) {
                    h.newPostIndicator.setBackgroundColor(BackgroundUtil.getAccentColor(activity));
                    h.newPostIndicator.setVisibility(View.VISIBLE);
                } else {
                    h.newPostIndicator.setVisibility(View.GONE);
                }
            }

            // The divider shows only when the next row is also a Topic, so the last row and a row
            // followed by a sytaria or section title have no divider.
            if (position == getItems().size() - 1) {
                nextItem = null;
            } else {
                nextItem = this.getItems().get(position + 1);
            }
            if (nextItem == null) {
                h.divider.setVisibility(View.GONE);
            } else if (nextItem instanceof Topic) {
                h.divider.setVisibility(View.VISIBLE);
            } else {
                h.divider.setVisibility(View.GONE);
            }
            TopicTitleBinder.setPollTitle(h.titleView, pt);
            h.titleView.applyReadState(pt.isDeleted(), pt.getNewPost());
            String time;
            // A non-zero timestamp wins; otherwise the last reply time string is converted to Unix
            // seconds. Both paths use the relative format when smart time is enabled and the full
            // date-time otherwise, so a topic with timestamp 0 and an empty last reply time gets
            // an empty string.
            if (pt.getTimeStamp() != 0) {
                if (!TimeUtils.isSmartTimeEnabled(activity)) {
                    time = TimeFormatter.formatDateTime(activity, pt.getTimeStamp());
                } else {
                    time = TimeFormatter.formatRelativeTime(activity, pt.getTimeStamp());
                }
            } else {
                if (pt.getLastReplyTime() == null || pt.getLastReplyTime().equals("")) {
                    time = "";
                } else if (!!TimeUtils.isSmartTimeEnabled(activity)) {
                    time = TimeFormatter.formatRelativeTime(activity, TimeUtils.toUnixSeconds(pt.getLastReplyTime()));
                } else {
                    time = TimeFormatter.formatDateTime(activity, TimeUtils.toUnixSeconds(pt.getLastReplyTime()));
                }
            }

            h.timeView.setText(time);

            String authD;
            // The author is used unless both author names are empty, in which case the last poster
            // stands in. Display names are preferred over plain names in both cases, so author
            // name "x" with an empty display name gives "x".
            if (StringUtils.isEmpty(pt.getAuthorName()) &&
                    StringUtils.isEmpty(pt.getAuthorDisplayName())) {
                if (!StringUtils.isEmpty(pt.getLastPosterDisplayName())) {
                    authD = pt.getLastPosterDisplayName();
                } else {
                    authD = pt.getLastPosterName();
                }
            } else {
                if (!StringUtils.isEmpty(pt.getAuthorDisplayName())) {
                    authD = pt.getAuthorDisplayName();
                } else {
                    authD = pt.getAuthorName();
                }
            }

            h.authorView.setText(authD);
            // The dot before the time shows only when a time was written above, so the empty-time
            // case hides it.
            if (!StringUtils.isEmpty(h.timeView.getText().toString())) {
                h.pointView.setVisibility(View.VISIBLE);
                h.pointView.setImageDrawable(ThemeDrawables.getThemedDrawable(activity, com.melvodex.iap.R.drawable.topic_point, R.drawable.topic_point_dark));
            } else {
                h.pointView.setVisibility(View.GONE);
            }
            h.timeView.setTextColor(ThemeDrawables.getThemedColor(activity, R.color.text_gray_88, com.melvodex.iap.R.color.text_gray_cc));
            h.authorView.setTextColor(ThemeDrawables.getThemedColor(activity, R.color.text_gray_88, com.melvodex.iap.R.color.text_gray_cc));
        } else if (2 == type) { //sytaria
            // The holder binds the sytaria row with the shared forumStatus.
            Sytaria mforum = (Sytaria) this.getItems().get(position);
            ((SytariaViewHolder) holder).bindSytaria(mforum, forumStatus);
        } else if (5 == type) {
            //bind title
            SectionTitleHolder sth = (SectionTitleHolder) holder;
            String title = (String) getItems().get(position);
            String titleStr;
            // getItemViewType gives type 5 only to the three known keys, so this last branch is
            // reached for sectiontitle_topics.
            if ("sectiontitle_forums".equals(title)) {
                titleStr = activity.getString(com.melvodex.iap.R.string.forums);
            } else if ("sectiontitle_stick_announce".equals(title)) {
                titleStr = activity.getString(com.melvodex.iap.R.string.announcements_and_sticks);
            } else {
                titleStr = activity.getString(com.melvodex.iap.R.string.topics);
            }
            sth.title.setText(titleStr);
        } else if (isLoadingViewType(type)) {
            // Cards in this list are flagged as home, sytaria-event and sytaria cards before
            // binding; lite mode and the unread mark are taken from forumStatus only when it is
            // not null.
            Topic topic = (Topic) this.getItems().get(position);
            // These flags are set on the list's own Topic object, so they stay on the item after
            // this bind.
            topic.setHomeCard(true);
            topic.setSytariaEvent(true);
            topic.setSytaRiaCard(true);
            if (forumStatus != null) {
                topic.setLiteMode(forumStatus.isLiteMode());
                ((TopicCardViewHolder) holder).showUnreadMark = forumStatus.isLogin();
            }
            ((TopicCardViewHolder) holder).bindTopic((Topic) this.getItems().get(position), type, false, true, false);
        }
        // Runs for every view type after the branch above, before the elevation is set.
        super.onBindViewHolder(holder, position);
        // A row gets the card shadow when it is the last row, is a card, or sits just above a
        // section title or an ad item; the position < getItemCount() - 1 guards keep position + 1
        // in range. For [title, sticky, sticky, title, sytaria], position 1 gets 0 and position 2
        // gets the shadow because the next row is type 5.
        boolean bottomShadow = (position == getItemCount() - 1
                || isLoadingViewType(getItemViewType(position))
                || (position < getItemCount() - 1
                    && getItemViewType(position + 1) == 5)
                || (position < getItemCount() - 1
                    && getItem(position + 1) instanceof ForumAdController));
        if (bottomShadow) {
            holder.itemView.setElevation(activity.getResources().getDimension(R.dimen.card_shadow_size));
        } else {
            holder.itemView.setElevation(0);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Stickies and announcements take type 3 even when their card type would give a card;
        // other topics use their own card type.
        Object item = getItems().get(position);
        if (item instanceof Topic) {
            Topic topic = (Topic) item;
            if (topic.isAnn() || topic.isSticked()) { //announcements and stickies share one view type
                return 3;
            }
            return topic.getCardType();
        } else if (item instanceof Sytaria) {
            return 2;
        } else if (item instanceof String) {
            String sectionKey = (String) item;
            if ("sectiontitle_stick_announce".equals(sectionKey)
                    || "sectiontitle_forums".equals(sectionKey)
                    || "sectiontitle_topics".equals(sectionKey)) {
                return 5;
            } else return super.getItemViewType(position);
        }
        // Strings that are not one of the three section keys and items of any other class are
        // typed by PlaceholderAdapter.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The count is exactly the item list size, so every position passed to the methods here
        // indexes getItems() directly.
        return getItems().size();
    }

    @Override
    public void refresh() {
        this.notifyDataSetChanged();
    }

    @Override
    public void onItemRemoved(Object item) {
        // List.remove(Object) drops only the first equal item; an item not in the list leaves the
        // list and views untouched.
        if (getItems().contains(item)) {
            getItems().remove(item);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void onCardAction(CardActionName actionname, int position) {
        // With no listener, card actions are ignored.
        if (listener != null) {
            // The listener is cast to SytariaFragment, so any other ItemListener implementation
            // fails here with a ClassCastException.
            Object itemByPosition = getItems().get(position);
            ((SytariaFragment) listener).handleCardAction(actionname, itemByPosition, position);
        }
    }

    /**
     * Has no members; the code here only checks it for null and casts it to SytariaFragment.
     */
    public interface ItemListener {
    }

    /**
     * Holds the section title row; both views are looked up by id when the holder is created.
     */
    public final static class SectionTitleHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final View blankView;

        public SectionTitleHolder(View view) {
            super(view);
            title = view.findViewById(R.id.sectiontitle_text);
            blankView = view.findViewById(R.id.bottom_blankview);
        }
    }

}
