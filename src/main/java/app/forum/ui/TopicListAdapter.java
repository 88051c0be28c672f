/*
 * RecyclerView adapter for a forum's topic list that mixes Topic cards, SectionItem rows and ad
 * controllers in one item list. addTopics appends topics and inserts ad slots at a fixed spacing,
 * taking the ads from a lazily created AdSlotManager. clearAll resets items and ad holders
 * together. Card clicks come back through onCardAction, which hands each action to the listener,
 * and that listener must be a TopicListFragment. Each Topic uses its own card type as its view
 * type, SectionItem uses 100001, and everything else uses the parent adapter's types.
 */
package app.forum.ui;

import ads.AdSlotManager;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.model.Topic;
import com.melvodex.volvocarsclub.R;

import app.feed.FeedCardActions;
import app.feed.PlaceholderAdapter;
import app.feed.CardActionListener;
import app.feed.CardListHost;
import app.feed.cards.TopicCardViewHolder;
import app.forum.sytaria.TopicCountHolder;
import app.forum.sytaria.SectionItem;
import app.follow2.TopicActionHelper;
import app.thread2.ForumThreadOpener;
import app.base2.BaseActivity;
import app.topics.TopicListFragment;
import app.topics.TopicListCallback;
import ads.ForumAdController;

import java.util.ArrayList;

public final class TopicListAdapter extends PlaceholderAdapter implements CardListHost, CardActionListener {

    /**
     * Receives card actions; onCardAction casts it to TopicListFragment, so any other
     * implementation fails there.
     */
    public TopicListAdapterListener actionListener;
    public AdSlotManager pageLoader;
    /**
     * Tab filter; "unread" turns on unread handling both when binding cards and when removing
     * items.
     */
    public String filter;
    public final BaseActivity activity;
    public final ForumStatus forumStatus;
    /**
     * Topics kept apart from the main list; onItemRemoved drops a removed topic from here too.
     */
    public final ArrayList<Object> headerItems;
    public final ArrayList<Object> footerItems;

    public TopicListAdapter(BaseActivity baseActivity, ForumStatus forumStatus) {
        super(baseActivity, forumStatus);
        this.filter = null;
        this.activity = baseActivity;
        this.forumStatus = forumStatus;
        this.headerItems = new ArrayList();
        this.footerItems = new ArrayList();
    }

    /**
     * When skipAds is true, topics are only appended and no ad slots are placed.
     */
    public final void addTopics(ArrayList<Object> arrayList, boolean skipAds) {
        getItems().addAll(arrayList);
        if (!skipAds) {
            int frequency = getPageLoader().getAdFrequency();
            int size = getPageLoader().adHolders.size();
            // For example, frequency 3 gives a step of 4. With no holders yet and 8 topics, slots
            // land at 0, 4 and 8. Each insert grows the list and the bound is re-read every pass,
            // so the loop stops when 12 exceeds 11.
            int step = frequency + 1;
            // an ad slot goes after every (frequency + 1) positions, past the slots already placed
            for (int i10 = size * step; i10 <= getItems().size(); i10 += step) {
                ForumAdController forumAdController;
                // Only load states 2 and 3 produce a holder, tagged "fake" or "inside". In any
                // other state no slot is inserted, and the loop just steps on.
                if (getPageLoader().loadState == 2) {
                    forumAdController = getPageLoader().addHolder("fake");
                } else if (getPageLoader().loadState == 3) {
                    forumAdController = getPageLoader().addHolder("inside");
                } else {
                    forumAdController = null;
                }
                if (forumAdController != null) {
                    // A fresh slot starts with no failure recorded and an impression still
                    // pending.
                    forumAdController.adLoadFailed = false;
                    forumAdController.impressionPending = true;
                    getItems().add(i10, forumAdController);
                }
            }
        }
    }

    /**
     * Items and ad holders are cleared together, so the holder count that addTopics starts from
     * keeps matching the list.
     */
    public final void clearAll() {
        getItems().clear();
        getPageLoader().clearHolders();
        this.headerItems.clear();
        this.footerItems.clear();
    }

    public final AdSlotManager getPageLoader() {
        if (this.pageLoader == null) {
            // Created on first use with the "topic_list" key.
            this.pageLoader = new AdSlotManager(this.activity, this.forumStatus, "topic_list");
        }
        return this.pageLoader;
    }

    @Override // app.feed.CardActionListener
    public final void onCardAction(CardActionName cardActionName, int position) {
        // Nothing happens without a listener, and each action takes effect only when the item at
        // that position is a Topic.
        TopicListAdapterListener topicListAdapterListener = this.actionListener;
        if (topicListAdapterListener != null) {
            Object item = getItem(position);
            TopicListFragment topicListFragment = (TopicListFragment) topicListAdapterListener;
            String subtab = null;
            switch (cardActionName) {
                case DiscussionCard_ItemClickAction:
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(topicListFragment.activity);
                    if (item instanceof Topic) {
                        topicListFragment.adapter.notifyDataSetChanged();
                        ForumThreadOpener.openTopicFromAccount(topicListFragment.activity, (Topic) item, topicListFragment.forumStatus);
                        // On the unread tab, the opened topic leaves the list only if the removal
                        // preference is on (it is off by default); the unread count event is sent
                        // either way.
                        if ("unread".equals(topicListFragment.tab) && topicListFragment.adapter != null) {
                            if (PreferenceManager.getDefaultSharedPreferences(topicListFragment.activity).getBoolean("editdiscussioncard_removeread_inunreadtab", false)) {
                                topicListFragment.adapter.onItemRemoved(item);
                            }
                            topicListFragment.sendUnreadCountEvent();
                        }
                        // This alert is shown once: only while the preference is still true (its
                        // default) and the forum supports unread, after which the preference is
                        // cleared so later clicks skip it.
                        if (defaultSharedPreferences.getBoolean("not_landing_alert", true) && topicListFragment.forumStatus.isCanUnread()) {
                            topicListFragment.activity.showDialog(40);
                            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(topicListFragment.activity).edit();
                            edit.putBoolean("not_landing_alert", false);
                            edit.apply();
                        }
                        // Only the latest, participated and unread tabs are logged, under the
                        // subtab names Timeline, Participated and Unread; other tabs log nothing.
                        String tab = topicListFragment.tab;
                        switch (tab) {
                            case "latest":
                                subtab = "Timeline";
                                break;
                            case "participated":
                                subtab = "Participated";
                                break;
                            case "unread":
                                subtab = "Unread";
                                break;
                        }
                        if (subtab != null) {
                            MelvodexTracker.getInstance().logEventValue("Forum Home: Discussion Click", "Subtab", subtab);
                            return;
                        }
                        return;
                    }
                    return;
                case DiscussionCard_MoreAction:
                    if (item instanceof Topic) {
                        FeedCardActions.showForumCard(topicListFragment.activity, topicListFragment.adapter, topicListFragment.forumStatus, (Topic) item);
                        return;
                    }
                    return;
                case DiscussionCard_UserHeaderIconClickAction:
                    if (item instanceof Topic) {
                        Topic topic = (Topic) item;
                        String authorId = topic.getAuthorId();
                        String iconUrl = topic.getIconUrl();
                        // Taps on authors that isTtgGuest flags are ignored; any other author's
                        // forum profile is opened.
                        if (ForumStatus.isTtgGuest(topicListFragment.forumStatus.melvodexForum, authorId)) {
                            return;
                        }
                        FeedCardActions.openForumProfile(topicListFragment.activity, topic.getDisplayUsername(), authorId, iconUrl, topicListFragment.forumStatus.melvodexForum);
                        return;
                    }
                    return;
                case DiscussionCard_MarkRead:
                    if (item instanceof Topic) {
                        // Runs TopicActionHelper menu action 3 on the topic, which reports back
                        // through a TopicListCallback for the fragment.
                        new TopicActionHelper(topicListFragment.activity, new TopicListCallback(topicListFragment), topicListFragment.forumStatus, (Topic) item).onMenuAction(3);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override // app.feed.CardListHost
    public final void onItemRemoved(Object item) {
        // Removal applies only under the unread filter or on SMF forums; otherwise the call is
        // ignored and the item stays.
        if (!"unread".equals(this.filter)) {
            ForumStatus forumStatus = this.forumStatus;
            if (forumStatus == null || !forumStatus.isSMF()) {
                return;
            }
        }
        if (item instanceof Topic) {
            ArrayList<Object> headerItems = this.headerItems;
            if (headerItems != null && headerItems.contains(item)) {
                headerItems.remove(item);
            }
            // The list redraws only when the item was in items, and a list left empty first
            // switches to the empty state for page_topic_tab.
            if (getItems().contains(item)) {
                getItems().remove(item);
                if (getItems().size() == 0) {
                    showEmptyState(0, "page_topic_tab", null, null);
                }
                notifyDataSetChanged();
            }
        }
    }

    @Override // app.feed.CardListHost
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return getItems().size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Everything that is neither a Topic nor a SectionItem, ad controllers included, gets the
        // parent's view type.
        if (getItem(position) instanceof Topic) {
            return ((Topic) getItem(position)).getCardType();
        }
        if (getItem(position) instanceof SectionItem) {
            return 100001;
        }
        return super.getItemViewType(position);
    }

    @Override // app.feed.PlaceholderAdapter
    public final Object getItem(int position) {
        return getItems().get(position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int itemViewType = getItemViewType(position);
        // Positions whose type passes isLoadingViewType are bound as topic cards, so the item
        // there must be a Topic.
        if (isLoadingViewType(itemViewType)) {
            TopicCardViewHolder topicCardViewHolder = (TopicCardViewHolder) viewHolder;
            Topic topic = (Topic) getItems().get(position);
            // The card flags are set on the Topic itself before binding. These are the home card
            // flag, the unread tab marker under the "unread" filter, and lite mode, the unread
            // mark and the forum id when a forum status exists.
            topic.setHomeCard(true);
            if ("unread".equals(this.filter)) {
                topic.setTrackEventName("Unread");
            }
            if ("unread".equals(this.filter)) {
                topic.setHomeUnreadTab(true);
            } else {
                topic.setHomeUnreadTab(false);
            }
            ForumStatus forumStatus = this.forumStatus;
            if (forumStatus != null) {
                topic.setLiteMode(forumStatus.isLiteMode());
                topicCardViewHolder.showUnreadMark = forumStatus.isLogin();
                topic.setMelvodexForumId(forumStatus.getForumId());
            }
            topicCardViewHolder.bindTopic(topic, itemViewType, true, false, "unread".equals(this.filter));
        } else if (100001 == itemViewType) {
            SectionItem sectionItem = (SectionItem) getItem(position);
            TopicCountHolder topicCountHolder = (TopicCountHolder) viewHolder;
            sectionItem.getClass();
            topicCountHolder.showEmptyCount();
        }
        // The parent adapter then binds every type, including the ones handled above.
        super.onBindViewHolder(viewHolder, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Creation mirrors binding: topic card types inflate card_layout, section rows inflate
        // forum_browser_title_lay, and other types are left to the parent.
        if (isLoadingViewType(viewType)) {
            return new TopicCardViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.card_layout, viewGroup, false), viewType, false, this);
        }
        if (100001 == viewType) {
            return new TopicCountHolder(LayoutInflater.from(this.activity).inflate(R.layout.forum_browser_title_lay, viewGroup, false));
        }
        return super.onCreateViewHolder(viewGroup, viewType);
    }

    /**
     * Empty marker type for the action listener; onCardAction uses it only through the
     * TopicListFragment cast.
     */
    public interface TopicListAdapterListener {
    }
}
