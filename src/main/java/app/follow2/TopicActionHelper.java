package app.follow2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.preference.PreferenceManager;

import com.syledor.tapatalkpro.link.LinkLoader;
import com.syledor.tapatalkpro.link.LinkHelper;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.ForumInfoLoader;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.Topic;

import app.forum.actions.NewTopicResponseHandler;
import app.sytaria.TopicStateHelper;
import app.util.ForumLogin;
import app.util.StringUtils;
import app.feed.CardListHost;
import app.base2.BaseActivity;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Wraps the per-topic menu actions for one topic shown in a card list; the callback may be null,
 * in which case list updates are skipped.
 */
public final class TopicActionHelper {
    public final Activity activity;
    public final ForumStatus forumStatus;
    public final Topic topic;
    public final CardListHost callback;
    public ProgressDialog progressDialog;
    public TopicStateHelper topicHelper;

    public TopicActionHelper(Activity activity, CardListHost callback, ForumStatus forumStatus, Topic topic) {
        this.activity = activity;
        this.forumStatus = forumStatus;
        this.topic = topic;
        this.callback = callback;
        account.session.UserPrefs.getInstance();
        if (forumStatus != null) {
            // topicHelper is only created when forumStatus is non-null, so paths that use it must
            // tolerate null.
            this.topicHelper = new TopicStateHelper(activity, forumStatus);
            boolean isLogin = forumStatus.isLogin();
        }
    }

    public final void openTopicLink(final ForumStatus forumStatus) {
        if (forumStatus != null) {
            forumStatus.getForumId();
            forumStatus.melvodexForum.getUserId();
            boolean isLogin = forumStatus.isLogin();
            if (isLogin) {
                forumStatus.melvodexForum.getUserNameOrDisplayName();
            }
        }
        // The activity must be a BaseActivity: the cast for bindToLifecycle throws
        // ClassCastException otherwise, and the binding drops the result once the activity's
        // lifecycle ends.
        new LinkLoader(this.activity, forumStatus).loadShareLink(this.topic).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(((BaseActivity) this.activity).bindToLifecycle())
                .subscribe(new Subscriber<Object>() {
            @Override
            public final void onCompleted() {
            }

            @Override
            public final void onError(Throwable e) {
            }

            @Override
            public final void onNext(Object o) {
                // The loader is expected to emit the topic URL as a String; any other type fails
                // this cast.
                String url = (String) o;
                LinkHelper.shareTopic(TopicActionHelper.this.activity, forumStatus, url, TopicActionHelper.this.topic, null);
            }
        });
    }


    /**
     * Requests the thread at the first unread post, ten posts per request; forumStatus must be
     * non-null.
     */
    public final void loadUnreadThreads(ForumStatus forumStatus) {
        NewTopicResponseHandler handler = new NewTopicResponseHandler(this.activity, forumStatus);
        NewTopicResponseHandler.PendingAction action = new TopicActionHost(this, forumStatus);
        String topicId = this.topic.getId();
        handler.holder = action;
        handler.actionType = "get_thread_by_unread";
        AbstractMap map = new LinkedHashMap<>();
        map.put("topicId", topicId);
        map.put("postsPerRequest", 10);
        // HTML output is asked for only when the forum supports BBCode.
        if (forumStatus.isSupportBBCode()) {
            map.put("returnHtml", Boolean.TRUE);
        }
        MelvodexEngine.PluginType type = MelvodexEngine.PluginType.JSON;
        handler.engine.call("get_thread_by_unread", map, type);
    }

    /**
     * A null forum is ignored, and the caller's progress dialog is then left open.
     */
    public final void loginToForum(MelvodexForum melvodexForum) {
        if (melvodexForum == null) {
            return;
        } else {
            new ForumLogin(activity, melvodexForum).login(true, new ForumLogin.ForumLoginListener() {
                @Override
                public void onSuccess(ForumStatus status) {
                    openTopicLink(status);
                }

                @Override
                public void onFailure(int code, String message) {
                    // Assumes showLoading ran first; progressDialog is null otherwise.
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Action codes: 7 removes a feed topic, 1 opens unread posts, 2 toggles the thumb, 6 shares
     * the link, 3 marks read, 4 toggles subscription; others do nothing.
     */
    public final void onMenuAction(int action) {
        final Activity activity = TopicActionHelper.this.activity;
        final ForumStatus forumStatus = TopicActionHelper.this.forumStatus;
        final Topic topic = TopicActionHelper.this.topic;

        switch (action) {
            case 7:
                if (topic.isFeedTopic()) {
                    if (topic.isFeedTopic()) {
                        topic.getMelvodexForumId();
                    } else if (forumStatus != null) {
                        forumStatus.melvodexForum.getId();
                    }

                    trackTopicClick();

                    if (callback != null) {
                        callback.onItemRemoved(topic);
                        return;
                    }
                }
                break;
            case 1:
                // A user-feed topic has no forum session yet, so it logs in first, either with its
                // attached forum or by loading the forum by id; the login callback then loads
                // unread posts.
                if (topic != null && topic.isUserFeedTopic()) {
                    TopicActionHelper.this.showLoading();
                    if (topic.getMelvodexForum() != null) {
                        MelvodexForum melvodexForum = topic.getMelvodexForum();
                        if (melvodexForum != null) {
                            new ForumLogin(TopicActionHelper.this.activity, melvodexForum).login(true, new ForumLoginCallback(TopicActionHelper.this));
                            return;
                        }
                        return;
                    }

                    if (!StringUtils.isEmpty(topic.getMelvodexForumId())) {
                        new ForumInfoLoader(TopicActionHelper.this.activity).loadForums(topic.getMelvodexForumId(), new ForumListCallback2(TopicActionHelper.this));
                        return;
                    }

                    // Neither a forum nor a forum id is known, so the loading dialog opened above
                    // is closed here.
                    progressDialog.dismiss();
                } else if (forumStatus.isLogin()) {
                    TopicActionHelper.this.showLoading();
                    TopicActionHelper.this.loadUnreadThreads(forumStatus);
                }
                return;
            case 2:
                if (topic.isFeedTopic()) {
                    topic.getMelvodexForumId();
                } else {
                    forumStatus.melvodexForum.getId();
                }

                // Toggles the local thumb state only: the count goes down by one when already
                // thumbed, up by one otherwise, and the list is redrawn.
                if (topic.isThumbUp()) {
                    topic.setThumbCount(topic.getThumbCount() - 1);
                    topic.setThumbType(0);
                    trackTopicClick();
                } else {
                    topic.setThumbCount(topic.getThumbCount() + 1);
                    topic.setThumbType(1);
                    trackTopicClick();
                }

                if (callback != null) {
                    callback.refresh();
                    return;
                }
                break;
            case 6:
                TopicActionHelper.this.showLoading();
                // Shares through the topic's own forum when it is a user-feed topic; otherwise the
                // current forumStatus is used.
                if (topic != null && topic.isUserFeedTopic()) {
                    if (topic.getMelvodexForum() != null) {
                        loginToForum(topic.getMelvodexForum());
                    } else if (!StringUtils.isEmpty(topic.getMelvodexForumId())) {
                        (new ForumInfoLoader(TopicActionHelper.this.activity)).loadForums(topic.getMelvodexForumId(), new ForumListCallback(TopicActionHelper.this));
                    } else {
                        progressDialog.dismiss();
                    }
                } else {
                    openTopicLink(forumStatus);
                }
                return;
            case 3:
                if (forumStatus != null) {
                    // The read mark is recorded locally first so the list shows the topic as read
                    // whatever the server path is.
                    forumStatus.addReadTopicMark(topic.getId());
                    topic.setNewPost(false);
                    // Forums that support mark_topic_read get a direct call; others go through
                    // markRead with the reply count.
                    if (forumStatus.isMarkTopicRead()) {
                        String topicId = topic.getId();
                        TopicStateHelper helper = TopicActionHelper.this.topicHelper;
                        ArrayList<String[]> topicIds = new ArrayList<>();
                        topicIds.add(new String[]{topicId});
                        helper.engine.sendAsyncList("mark_topic_read", topicIds);
                        kotlin.reflect.q_2.postModerationEvent("com.syledor.tapatalkpro.activity|moderate_update", topicId);
                    } else {
                        String topicId = topic.getId();
                        TopicStateHelper helper = TopicActionHelper.this.topicHelper;
                        helper.loadThreadPage(topic.getReplyCount(), topicId);
                    }

                    if (callback != null) {
                        if (topic.isHomeUnreadTab()) {
                            // In the unread tab, the topic is removed only when the user
                            // preference asks for it (default false); otherwise the list is just
                            // redrawn.
                            if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("editdiscussioncard_removeread_inunreadtab", false)) {
                                callback.onItemRemoved(topic);
                            } else {
                                callback.refresh();
                            }
                        } else if (topic.isHomeSubscribeTab()) {
                            callback.refresh();
                        } else {
                            callback.refresh();
                        }
                    }
                }
                break;
            case 4:
                TopicStateHelper helper = TopicActionHelper.this.topicHelper;
                if (helper != null) {
                    // Unsubscribing removes the card; subscribing keeps it and redraws the list.
                    if (topic.isSubscribe()) {
                        TopicActionHelper.this.topicHelper.unsubscribeTopic(topic);
                        if (callback != null) {
                            callback.onItemRemoved(topic);
                        }
                    } else {
                        // Always false here, because the outer check already handled subscribed
                        // topics, so this branch always subscribes.
                        if (topic.isSubscribe()) {
                            TopicActionHelper.this.topicHelper.unsubscribeTopic(topic);
                        } else {
                            TopicActionHelper.this.topicHelper.subscribeTopic(topic);
                        }

                        if (callback != null) {
                            callback.refresh();
                        }

                        kotlin.reflect.q_2.J("com.syledor.tapatalkpro.activity|subscribe_topic");
                    }
                }
                break;
            default:
        }
    }

    public final void trackTopicClick() {
        final Topic topic = this.topic;
        topic.getAuthorId();
        // Falls back to the last poster when the author id is empty.
        if (StringUtils.isEmpty(topic.getAuthorId())) {
            topic.getLastPosterId();
        }

        topic.getTitle();
        topic.getShortContent();
        topic.getId();
        topic.getPostId();
        "tag".equals(topic.getFeedType());
    }

    /**
     * Replaces any earlier dialog reference; a dialog that is still showing is not dismissed.
     */
    public final void showLoading() {
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setProgressStyle(0);
        this.progressDialog.setMessage((CharSequence) this.activity.getResources().getString(R.string.loading));
        this.progressDialog.show();
    }

    /**
     * What NewTopicResponseHandler gets back with its result: this helper (its activity, topic and
     * progress dialog) and the forum the request went to.
     */
    public static final class TopicActionHost implements NewTopicResponseHandler.PendingAction {
        public final TopicActionHelper topicHelper;
        public final ForumStatus forumStatus;

        public TopicActionHost(TopicActionHelper topicHelper, ForumStatus forumStatus) {
            this.topicHelper = topicHelper;
            this.forumStatus = forumStatus;
        }
    }
}
