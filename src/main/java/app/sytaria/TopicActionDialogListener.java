/*
 * Dispatches the item picked from a topic's more-actions dialog. The picked index is mapped to a
 * key string through the adapter and compared case-insensitively against fixed keys, in order. The
 * first match runs, and an unknown key does nothing. Each branch works through the shared
 * TopicMenuHandler, which supplies the activity, forum status, topic and thread handler. Several
 * branches end by telling the CardListHost to refresh the list or remove the topic's card.
 */
package app.sytaria;

import app.forum.TopicSubscriber;
import app.forum.NoOpResponseCallback;
import app.forum.action.MarkTopicReadHandler;
import app.follow2.FollowController;
import app.follow2.TopicActionHelper;
import app.forum.actions2.MoreActionAdapter;
import app.base2.BaseActivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.syledor.tapatalkpro.link.LinkHelper;
import com.syledor.tapatalkpro.link.LinkLoader;
import com.melvodex.base.cache.dao.entity.SubscribeTopic;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.UrlRequester;
import com.melvodex.base.network.engine.EngineUrlBuilder;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.Topic;

import app.forum.ForumManager;
import app.analytics.Analytics;
import app.feed.CardListHost;
import app.forum.ui.FeedTopicAction;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class TopicActionDialogListener implements DialogInterface.OnClickListener {

    public final MoreActionAdapter adapter;
    public final TopicMenuHandler  handler;
    /**
     * Card list to update after an action, either by refreshing it or by removing the topic's
     * card.
     */
    public final CardListHost callback;
    public final Topic topic;
    /**
     * Name of the feed the dialog was opened from; only the dislike branch reads it.
     */
    public final String source;

    public TopicActionDialogListener(TopicMenuHandler handler, MoreActionAdapter adapter, CardListHost callback, Topic topic, String source) {
        this.handler = handler;
        this.adapter = adapter;
        this.callback = callback;
        this.topic = topic;
        this.source = source;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String item = adapter.getItem(which);
        if (item.equalsIgnoreCase("subscirbe")){
            ForumStatus forumStatus = handler.forumStatus;
            // When the forum still needs following, it is followed before the topic subscription
            // is sent.
            boolean needsFollow = ForumManager.Holder.INSTANCE.needsFollow(forumStatus.melvodexForum.getId());
            Activity activity = handler.activity;
            if (needsFollow) {
                new FollowController(activity).followForum(forumStatus.melvodexForum);
            }
            // The subscription is recorded on the thread handler first, then sent to the server
            // with the forum id, user id and topic id.
            handler.threadHandler.subscribeTopic(handler.topic);
            new TopicSubscriber(activity, forumStatus).subscribe(forumStatus.melvodexForum.getId(),
                    forumStatus.melvodexForum.getUserId(), handler.topic.getId());
            Analytics.logEvent("com.syledor.tapatalkpro.activity|subscribe_topic");
            callback.refresh();
        } else if (item.equalsIgnoreCase("unsubscribe")){
            Context context = handler.activity;
            Toast.makeText(context, context.getString(R.string.unsubscribe_topic_message), Toast.LENGTH_SHORT).show();
            handler.threadHandler.unsubscribeTopic(handler.topic);
            new ArrayList<>();
            // The application context is preferred for the request; the activity context is kept
            // only when getApplicationContext returns null.
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                context = applicationContext;
            }
            ForumStatus forumStatus = handler.forumStatus;
            String forumId = "" + forumStatus.melvodexForum.getId();
            forumStatus.melvodexForum.getUserId();
            String topicId = handler.topic.getId();
            SubscribeTopic subscribeTopic = new SubscribeTopic();
            subscribeTopic.setTopicId(topicId);
            subscribeTopic.setMelvodexForumId(forumId);
            // The topic is removed from the forum's local subscription list only when it is
            // already there.
            if (forumStatus.melvodexForum.getLocalSubscribeTopic(topicId) != null) {
                forumStatus.melvodexForum.unSubscribeTopic(topicId);
            }
            // The server's response goes to a no-op callback, so a failed request gives no
            // feedback here.
            UrlRequester.request(context,
                    EngineUrlBuilder.addCommonParams(context,
                    "https://api.forumhub.example/api/user/unsubscribe_topic?fid=" + forumId
                    + "&tid=" + topicId, true, true, true), new NoOpResponseCallback());
            Analytics.logEvent("com.syledor.tapatalkpro.activity|unsubscrbe_topic");
            // Feed cards drop the topic outright; other hosts reload the list.
            if (callback instanceof FeedTopicAction){
                callback.onItemRemoved(handler.topic);
            } else {
                callback.refresh();
            }
        } else if (item.equalsIgnoreCase("share")){
            // The share link loads on the io scheduler and arrives on the main thread, bound to
            // the activity's lifecycle; handler.activity must be a BaseActivity or the cast
            // throws.
            new LinkLoader(handler.activity, handler.forumStatus).loadShareLink(handler.topic).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).compose(((BaseActivity) handler.activity).bindToLifecycle())
                    .subscribe(new Subscriber() {
                @Override
                public final void onCompleted() {}

                @Override
                public final void onError(Throwable e) {}

                @Override
                public final void onNext(Object o) {
                    // Only a delivered link reaches shareTopic; completion and errors are ignored.
                    String link = (String) o;
                    TopicMenuHandler menuHandler = TopicActionDialogListener.this.handler;
                    LinkHelper.shareTopic(menuHandler.activity, menuHandler.forumStatus, link, menuHandler.topic, null);
                }
            });
        } else if (item.equalsIgnoreCase("moderate")){
            // Moderate and modify both open the same moderation dialog from TopicMenuHandler.
            TopicMenuHandler.createTopicDialog(handler, handler.activity, handler.topic).show();
        } else if (item.equalsIgnoreCase("modify")) {
            TopicMenuHandler.createTopicDialog(handler, handler.activity, handler.topic).show();
        } else if (item.equalsIgnoreCase("markread")){
            // The topic is marked read in the forum status and its new-post flag is cleared before
            // any network step, so the local state changes whichever path follows.
            handler.forumStatus.addReadTopicMark(handler.topic.getId());
            handler.topic.setNewPost(false);
            Activity activity = handler.activity;
            ForumStatus forumStatus = handler.forumStatus;
            MarkTopicReadHandler markReadHandler = new MarkTopicReadHandler(activity, forumStatus);
            // Forums with mark-read support get a direct mark-read call; others get a thread-page
            // load keyed by the topic's reply count and id.
            if (forumStatus.isMarkTopicRead()) {
                markReadHandler.markTopicRead(handler.topic.getId(), true);
            } else {
                handler.threadHandler.loadThreadPage(handler.topic.getReplyCount(), handler.topic.getId());
            }
            // With the remove-read-in-unread-tab preference on (off by default), the card is
            // removed; otherwise the list reloads.
            if (PreferenceManager.getDefaultSharedPreferences(activity)
                    .getBoolean("editdiscussioncard_removeread_inunreadtab", false)) {
                callback.onItemRemoved(topic);
            } else {
                callback.refresh();
            }
        } else if (item.equalsIgnoreCase("jumpto_mostrecent")){
            // The jump items differ only in the number passed to openSearch: 7 for most recent, 2
            // for first unread, 1 for the original post.
            handler.openSearch(7, callback);
        } else if (item.equalsIgnoreCase("jumpto_firstunread")){
            handler.openSearch(2, callback);
        } else if (item.equalsIgnoreCase("jumpto_originalpost")){
            handler.openSearch(1, callback);
        } else if (item.equalsIgnoreCase("reply")){
            // Reply, like or unlike, and dislike all go through TopicActionHelper, with menu
            // actions 1, 2 and 7; like and unlike share action 2.
            new TopicActionHelper(handler.activity, callback, handler.forumStatus, handler.topic).onMenuAction(1);
        } else if (item.equalsIgnoreCase("like") || item.equalsIgnoreCase("unlike")){
            new TopicActionHelper(handler.activity, callback, handler.forumStatus, handler.topic).onMenuAction(2);
        } else if (item.equalsIgnoreCase("dislike")){
            // Dislike flags the topic as a feed topic, and as a user-feed topic only when the
            // dialog came from the user feed card, before the action runs.
            handler.topic.setFeedTopic(true);
            if ("channel_userfeedcard".equals(source)) {
                handler.topic.setUserFeedTopic(true);
            }
            new TopicActionHelper(handler.activity, callback, handler.forumStatus, handler.topic).onMenuAction(7);
        }
    }
}
