/*
 * Carries out a topic's menu actions for one activity and forum status. The constructor restores
 * cached cookies into the forum status. The two dialog factories store the chosen topic, and the
 * approve, close, loadPage and openSearch methods read it, so a topic must be set before any of
 * them run. loadPage records its arguments so that onLoginSuccess can save the login cookies and
 * resend the same request.
 */
package app.sytaria;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import account.session.SessionListener;
import app.forum.actions2.MoreActionAdapter;
import app.forum.actions2.TopicMenuAdapter;
import app.social.ModerationActions;
import app.thread2.ForumThreadOpener;
import app.ui.section.LoginCallback;
import app.feed.CardListHost;
import com.melvodex.base.cache.file.ForumCookiesCache;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.Topic;
import store.AccountOrderStore;

import java.util.ArrayList;
import java.util.HashMap;

public final class TopicMenuHandler implements LoginCallback {

    public final Activity activity;
    public final ForumStatus forumStatus;
    public Topic topic;
    /**
     * Stays null when the handler is built with a null forum status.
     */
    public TopicStateHelper threadHandler;
    /**
     * Built from the forum URL and user name. The constructor uses it to read cached cookies, and
     * onLoginSuccess uses it to save them.
     */
    public String cookieKey;
    /**
     * Holds the last key and value passed to loadPage, which onLoginSuccess resends after a login.
     */
    public String pendingKey;
    public int pendingValue;

    @Override
    public final void onLoginSuccess() {
        ((SessionListener) this.activity).onSessionChanged();
        // The activity must implement SessionListener. The cache entry is stamped with the current
        // time and a saveForTime of 1000 * 60 * 30 = 1,800,000 ms, which is thirty minutes. It
        // holds the cookies now in the forum status.
        ForumCookiesCache cache = new ForumCookiesCache();
        cache.writeTime = System.currentTimeMillis();
        cache.saveForTime = 1000L * 60 * 30;
        cache.cookies = forumStatus.cookies;
        AccountOrderStore.saveCookieCache(cache, this.cookieKey);
        this.loadPage(this.pendingValue, this.pendingKey);
    }

    /**
     * The local topic and the toast change before the request is sent, so the screen does not wait
     * for the server.
     */
    public final void approvePost(boolean approve) {
        if (approve) {
            this.topic.setApproved(approve);
            Toast.makeText(this.activity, this.activity.getString(R.string.approve_successful_msg), Toast.LENGTH_LONG).show();
        } else {
            this.topic.setApproved(approve);
            Toast.makeText(this.activity, this.activity.getString(R.string.unapprove_successful_msg), Toast.LENGTH_LONG).show();
        }

        new ModerationActions(this.activity, this.forumStatus);
        String topicId = this.topic.getId();
        ModerationActions moderationActions = new ModerationActions(this.activity, this.forumStatus);
        moderationActions.callback = null;
        ArrayList list = android.support.v4.media.session.f_2.listOf(topicId);
        // 1 approves, 2 unapproves
        list.add(Integer.valueOf(approve ? 1 : 2));
        moderationActions.engine.sendAsyncList("m_approve_post", list);
    }

    /**
     * Makes the same local update and toast as approvePost, but sends the request through
     * moderateApprove.
     */
    public final void approveTopic(boolean approve) {
        if (approve) {
            this.topic.setApproved(approve);
            Toast.makeText(this.activity, this.activity.getString(R.string.approve_successful_msg), Toast.LENGTH_LONG).show();
        } else {
            this.topic.setApproved(approve);
            Toast.makeText(this.activity, this.activity.getString(R.string.unapprove_successful_msg), Toast.LENGTH_LONG).show();
        }

        (new ModerationActions(this.activity, this.forumStatus)).moderateApprove(this.topic.getId(), approve);
    }

    /**
     * true marks the topic closed and false reopens it. The local change comes first, then
     * moderateLock is called with the same flag.
     */
    public final void closeTopic(boolean close) {
        if (close) {
            this.topic.setClosed(true);
            Toast.makeText(this.activity, this.activity.getString(R.string.close_successful_msg), Toast.LENGTH_LONG).show();
        } else {
            this.topic.setClosed(false);
            Toast.makeText(this.activity, this.activity.getString(R.string.open_successful_msg), Toast.LENGTH_LONG).show();
        }

        (new ModerationActions(this.activity, this.forumStatus)).moderateLock(this.topic.getId(), close);
    }

    /**
     * Records value and key as the pending request before sending. It then asks ModerationActions
     * to delete the current topic with them, and the DeleteTopicCallback also keeps the value.
     */
    public final void loadPage(int value, String key) {
        this.pendingKey = key;
        this.pendingValue = value;
        (new ModerationActions(this.activity, this.forumStatus)).deleteTopic(this.topic.getId(), key, value, new DeleteTopicCallback(this, value));
    }

    /**
     * Only a TopicListAdapter host is scanned, looking for topics that can merge and are not
     * redirects. Example: two such topics set isShowMergeTopic on the given topic, while one
     * leaves the flag as it was, because the flag is only ever set to true here.
     */
    public final AlertDialog createMergeDialog(CardListHost host, Topic topic, String source) {
        ArrayList mergeable = new ArrayList();
        if (host instanceof TopicListAdapter) {
            TopicListAdapter adapter = (TopicListAdapter) host;

            for (int index = 0; index < adapter.getItems().size(); ++index) {
                Object item = adapter.getItems().get(index);
                if (item instanceof Topic) {
                    Topic candidate = (Topic) item;
                    if (candidate.isCanMerge() && !candidate.isRedirect()) {
                        mergeable.add(candidate);
                    }
                }
            }

            if (mergeable.size() > 1) {
                topic.isShowMergeTopic = true;
            }
        }

        this.topic = topic;
        MoreActionAdapter actionAdapter = new MoreActionAdapter(this.activity, this.topic, this.forumStatus.melvodexForum, source);
        actionAdapter.allowActions = this.forumStatus.isLogin();
        actionAdapter.buildActions();
        return (new AlertDialog.Builder(this.activity)).setTitle(this.topic.getTitle()).setAdapter(actionAdapter, new TopicActionDialogListener(this, actionAdapter, host, topic, source)).create();
    }

    public TopicMenuHandler(Activity activity, ForumStatus forumStatus) {
        this.activity = activity;
        this.forumStatus = forumStatus;
        if (this.forumStatus != null) {
            this.threadHandler = new TopicStateHelper(this.forumStatus, this.activity);
            this.cookieKey = AccountOrderStore.buildCookieKey(this.activity, this.forumStatus.melvodexForum.getUrl(), this.forumStatus.melvodexForum.getUserNameOrDisplayName());
            ForumCookiesCache cache = ForumCookiesCache.getForumCookiesData(this.cookieKey);
            // Cached cookies, when present with a non-null map, replace the forum status cookies
            // and clear its login-expired flag.
            if (cache != null) {
                HashMap<String, String> cookies = cache.cookies;
                if (cookies != null) {
                    this.forumStatus.cookies = cookies;
                    this.forumStatus.loginExpire = false;
                }
            }
        }

    }

    /**
     * Opens the current topic with source "search" at the given position, then refreshes the host
     * if one was given.
     */
    public final void openSearch(int position, CardListHost host) {
        ForumThreadOpener.openTopic(this.activity, this.topic, this.forumStatus, "search", position);
        if (host != null) {
            host.refresh();
        }
    }

    /**
     * Sets the handler's topic before building the menu adapter, so the handler's action methods
     * act on the topic this dialog shows.
     */
    public static AlertDialog createTopicDialog(TopicMenuHandler handler, Activity activity, Topic topic) {
        handler.topic = topic;
        TopicMenuAdapter adapter = new TopicMenuAdapter(activity, handler.forumStatus, handler.topic);
        return (new AlertDialog.Builder(activity)).setTitle(handler.topic.getTitle()).setAdapter(adapter, new TopicMenuClickListener(handler, adapter, activity, topic)).create();
    }
}
