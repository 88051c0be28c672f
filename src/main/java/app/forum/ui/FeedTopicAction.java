/*
 * Drives the RecyclerView list of subscribed topics for a SubscribedTopicFragment. Rows are either
 * Topic cards, whose view type comes from the topic itself, or section title rows with view type
 * 100001. getItemViewType, onCreateViewHolder and onBindViewHolder must agree on those types. Card
 * taps come back through onCardAction, which treats the listener as the same fragment and works on
 * that fragment's forumStatus, adapter and activity. Removing a topic also lowers the fragment's
 * totalCount and sends its unread count event.
 */
package app.forum.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.cards.TopicCardViewHolder;
import app.feed.CardActionListener;
import app.feed.FeedCardActions;
import app.feed.PlaceholderAdapter;
import app.follow2.AppUtils;
import app.follow2.TopicActionHelper;
import app.forum.sytaria.SectionItem;
import app.forum.sytaria.TopicCountHolder;
import app.thread2.ForumThreadOpener;
import app.util.RequestParams;

import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.model.Topic;
import com.melvodex.postlib.util.OpenThreadBuilder$ThreadParams;
import com.melvodex.volvocarsclub.R;

import app.feed.CardListHost;

import kotlin.reflect.q_2;

import notification.SubscribedTopicFragment;
import notification.TopicListCallback;

public final class FeedTopicAction extends PlaceholderAdapter implements CardListHost, CardActionListener {
    /**
     * While this is null, onCardAction does nothing. Once set, it must be a
     * SubscribedTopicFragment, because onCardAction casts it to one.
     */
    public ClickListener listener;
    public final Activity activity6;
    public final SubscribedTopicFragment host;

    public interface ClickListener {
    }

    /**
     * The activity is kept for inflating rows. The forum status is handed to the superclass and
     * also assigned to the inherited field here.
     */
    public FeedTopicAction(SlidingMenuActivity slidingMenuActivity, SubscribedTopicFragment subscribedTopicFragment, ForumStatus forumStatus) {
        super(slidingMenuActivity, forumStatus);
        this.activity6 = slidingMenuActivity;
        this.forumStatus = forumStatus;
        this.host = subscribedTopicFragment;
    }

    @Override
    public final void onItemRemoved(Object object) {
        if (object instanceof Topic) {
            getItems().remove((Topic) object);
        }
        SubscribedTopicFragment subscribedTopicFragment = this.host;
        if (subscribedTopicFragment.totalCount > 0) {
            subscribedTopicFragment.totalCount--;
            subscribedTopicFragment.sendUnreadCountEvent();
        }
        notifyDataSetChanged();
    }

    @Override
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemViewType(int n) {
        Object item = getItem(n);
        if (item instanceof Topic) {
            return ((Topic) item).getCardType();
        }
        // section title row
        if (this.getItem(n) instanceof SectionItem) {
            return 100001;
        }
        return super.getItemViewType(n);
    }

    @Override
    public final Object getItem(int n) {
        return this.getItems().get(n);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
        int n2 = this.getItemViewType(n);
        if (PlaceholderAdapter.isLoadingViewType(n2)) {
            TopicCardViewHolder topicCardViewHolder = (TopicCardViewHolder) viewHolder;
            Topic topic = (Topic) this.getItem(n);
            topic.setSubscribe(true);
            topic.setHomeCard(true);
            topic.setTrackEventName("Subscribed");
            topic.setHomeSubscribeTab(true);
            topic.setCardPosition(n);
            topic.setForumFeedTopic(true);
            if (this.forumStatus != null) {
                topic.setLiteMode(this.forumStatus.isLiteMode());
                topicCardViewHolder.showUnreadMark = this.forumStatus.isLogin();
            }
            if (n == 0) {
                topicCardViewHolder.bindTopic(topic, n2, true, true, true);
            } else {
                topicCardViewHolder.bindTopic(topic, n2, false, true, true);
            }
        } else if (100001 == n2) {
            SectionItem sectionItem = (SectionItem) this.getItem(n);
            TopicCountHolder topicCountHolder = (TopicCountHolder) viewHolder;
            topicCountHolder.showEmptyCount();
        }
        super.onBindViewHolder(viewHolder, n);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        if (PlaceholderAdapter.isLoadingViewType(n)) {
            View view = LayoutInflater.from(this.activity6).inflate(R.layout.card_layout, viewGroup, false);
            return new TopicCardViewHolder(view, n, false, this);
        }
        if (100001 == n) {
            View view = LayoutInflater.from(this.activity6).inflate(R.layout.forum_browser_title_lay, viewGroup, false);
            return new TopicCountHolder(view);
        }
        return super.onCreateViewHolder(viewGroup, n);
    }

    @Override
    public final void onCardAction(CardActionName cardActionName, int n) {
        ClickListener listener = this.listener;
        if (listener != null) {
            Object obj = getItems().get(n);
            SubscribedTopicFragment subscribedTopicFragment = (SubscribedTopicFragment) listener;
            switch (cardActionName) {
                case DiscussionCard_ItemClickAction:
                    if (obj instanceof Topic) {
                        Topic topic = (Topic) obj;
                        // The reduce-unread event is posted only when the topic still had a new
                        // post. The flag is cleared right after, so a second click posts nothing.
                        if (topic.getNewPost()) {
                            q_2.postEvent(new RequestParams("com.syledor.tapatalkpro.activity|reduce_unread_topic"));
                        }
                        subscribedTopicFragment.forumStatus.addReadTopicMark(topic.getId());
                        topic.setNewPost(false);
                        // A failed item refresh is printed and swallowed, so the thread still
                        // opens.
                        try {
                            subscribedTopicFragment.adapter.notifyItemChanged(n);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        SlidingMenuActivity activity = subscribedTopicFragment.activity;
                        int forumId = subscribedTopicFragment.forumStatus.getId();
                        // The start page is 6 when logged in and 1 otherwise.
                        int startPage = subscribedTopicFragment.forumStatus.isLogin() ? 6 : 1;
                        OpenThreadBuilder$ThreadParams threadParams = new OpenThreadBuilder$ThreadParams();
                        new Intent();
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(activity.getApplication().getPackageName() + "://thread/view_topic"));
                        threadParams.forumId = forumId;
                        threadParams.startPage = startPage;
                        intent.putExtra("melvodex_forum_id", forumId);
                        threadParams.topic = topic;
                        threadParams.sourceTag = "account";
                        threadParams.previewText = ForumThreadOpener.buildReferrerTag("HomeSubscribeTopic_dialog", false);
                        intent.putExtra("forum_thread_params", threadParams);
                        // startPost doubles as the request code. The thread opens for a result
                        // only when it is nonzero.
                        int requestCode = threadParams.startPost;
                        if (requestCode != 0) {
                            activity.startActivityForResult(intent, requestCode);
                        } else {
                            activity.startActivity(intent);
                        }
                        AppUtils.overridePendingTransitionIn(subscribedTopicFragment.activity);
                        MelvodexTracker.getInstance().logEventValue("Forum Home: Discussion Click", "Subtab", "Subscribe");
                    }
                    break;
                case DiscussionCard_MoreAction:
                    if (obj instanceof Topic) {
                        SlidingMenuActivity activity = subscribedTopicFragment.activity;
                        Topic topic = (Topic) obj;
                        ForumStatus forumStatus = subscribedTopicFragment.forumStatus;
                        FeedCardActions.showForumCard(activity, subscribedTopicFragment.adapter, forumStatus, topic);
                    }
                    break;
                case DiscussionCard_UserHeaderIconClickAction:
                    if (obj instanceof Topic) {
                        Topic topic = (Topic) obj;
                        String authorId = topic.getAuthorId();
                        String iconUrl = topic.getIconUrl();
                        FeedCardActions.openForumProfile(subscribedTopicFragment.activity, topic.getDisplayUsername(), authorId, iconUrl, subscribedTopicFragment.forumStatus.melvodexForum);
                    }
                    break;
                case DiscussionCard_MarkRead:
                    if (obj instanceof Topic) {
                        SlidingMenuActivity activity = subscribedTopicFragment.activity;
                        ForumStatus forumStatus = subscribedTopicFragment.forumStatus;
                        Topic topic = (Topic) obj;
                        TopicListCallback topicListCallback = new TopicListCallback(subscribedTopicFragment);
                        // Mark-read is delegated to TopicActionHelper with menu action 3. Its
                        // results go back through a TopicListCallback wrapping the fragment.
                        new TopicActionHelper(activity, topicListCallback, forumStatus, topic).onMenuAction(3);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
