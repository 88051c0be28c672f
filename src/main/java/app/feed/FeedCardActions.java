/*
 * Entry points for taps on feed cards: opening a topic, blog or followed forum, opening a forum
 * profile screen, and showing a card's menu or merge dialog. openFeedItem picks a handler by the
 * runtime type of the item. For topics, it also picks the value 1 or 4 passed to
 * ForumThreadOpener.openTopicAfterJoin from the feed type and whether a post id is present. Card
 * taps are logged only for the home feed list and only when the item yields a non-empty feed type.
 */
package app.feed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.action.SilentResponseCallback;
import com.melvodex.base.network.engine.EngineUrlBuilder;
import com.melvodex.base.util.OpenForumProfileBuilder$ProfileParams;
import com.melvodex.postlib.model.Topic;
import com.melvodex.postlib.model.TopicReplyInfoBean;

import app.base2.BaseActivity;
import app.feed.CardListHost;
import app.sytaria.TopicMenuHandler;
import app.thread.ForumIntentBuilder;
import app.thread2.ForumThreadOpener;
import app.util.StringUtils;
import feed.FollowForumItem;

public final class FeedCardActions {

    public static void openFeedItem(BaseActivity activity, Object object, boolean isHomeFeedList) {
        AjaxClient ajaxClient = new AjaxClient(activity);
        // Stays empty for item types not handled below, which keeps such taps out of the tracker.
        String from = "";
        if (object instanceof Topic) {
            from = ((Topic) object).getFeedType();
            Topic aTopic = (Topic) object;
            // Trending topics get 1 only when both last-reply content and author are present.
            // Trending topics missing either fall through to the final else, which also passes 1.
            if ("trending".equalsIgnoreCase(aTopic.getFeedType())
                    && !StringUtils.isEmpty(aTopic.getLastReplyShortContent())
                    && !StringUtils.isEmpty(aTopic.getLastReplyAuthorName())) {
                ForumThreadOpener.openTopicAfterJoin(
                        1,
                        activity, aTopic, isHomeFeedList);
            } else if ("subscribe_topic".equalsIgnoreCase(aTopic.getFeedType())
                        && !StringUtils.isEmpty(aTopic.getPostId())) {
                ForumThreadOpener.openTopicAfterJoin(
                        4,
                        activity, aTopic, isHomeFeedList);
            } else if ("follows_feed".equalsIgnoreCase(aTopic.getFeedType())) {
                // If the reply-list check passes and the first entry has a non-empty post id, that
                // id is copied onto the topic before opening. follows_feed passes 4 whether or not
                // an id was copied.
                if (androidx.room.m_2.L(aTopic.getReplyList()) && aTopic.getReplyList().get(0) != null
                    && StringUtils.isNotEmpty(aTopic.getReplyList().get(0).getPostId())) {
                    aTopic.setPostId(aTopic.getReplyList().get(0).getPostId());
                }
                ForumThreadOpener.openTopicAfterJoin(
                        4,
                        activity, aTopic, isHomeFeedList);
            } else {
                ForumThreadOpener.openTopicAfterJoin(
                        1,
                        activity, aTopic, isHomeFeedList);
            }
        } else if (object instanceof BlogListItem) {
            BlogListItem blogItem = (BlogListItem) object;
            from = blogItem.getFeedType();
            MelvodexForum melvodexForum = blogItem.getMelvodexForum();
            // openBlog is called even when the forum is null; only the logging request below
            // depends on the forum.
            blogItem.openBlog(activity, melvodexForum, isHomeFeedList);
            if (melvodexForum != null) {
                // Builds a log request with fid, type and tid query parameters. For example, forum
                // id 12, feed type "blog" and blog id 34 give fid=12&type=blog&tid=34.
                // EngineUrlBuilder then rebuilds the URL before the GET.
                String blogApi = "https://apis.melvodex.com/log/log_feed?fid="
                        + melvodexForum.getId()
                        + "&type=" + blogItem.getFeedType()
                        + "&tid=" + blogItem.getBlogId();
                blogApi = EngineUrlBuilder.buildUrl(activity, blogApi, true, true, true);
                ajaxClient.ajaxAction.get(blogApi, new SilentResponseCallback());
            }
        } else if (object instanceof FollowForumItem) {
            FollowForumItem followItem = (FollowForumItem) object;
            MelvodexForum forum = followItem.melvodexForum;
            String type = followItem.feedType;
            from = type;

            // With no forum there is nothing to open, and the early return also skips tap logging.
            if (forum == null) return;
            // follows_forum_feed opens the forum plainly. Other feed types pass the forum URL as
            // "shortcutURL" in the builder's bundle.
            if ("follows_forum_feed".equals(type)) {
                new ForumIntentBuilder(activity, forum).open();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("shortcutURL",forum.getUrl());
                ForumIntentBuilder forumIntentBuilder = new ForumIntentBuilder(activity, forum);
                forumIntentBuilder.bundle = bundle;
                forumIntentBuilder.open();
            }
        }
        if (!StringUtils.isEmpty(from) && isHomeFeedList) {
            MelvodexTracker.getInstance().logFeedCard(from, "Item");
        }
    }

    /**
     * forum must be non-null because its id is read for both the intent extra and
     * profileParams.pageNumber. The target screen is chosen by a URI built from the app's package
     * name.
     */
    public static void openForumProfile(BaseActivity activity, String forumName, String userId, String url, MelvodexForum forum) {
        OpenForumProfileBuilder$ProfileParams profileParams = new OpenForumProfileBuilder$ProfileParams();
        Intent intent = androidx.datastore.preferences.protobuf.PrefsHelper.createIntent("android.intent.action.VIEW");
        Uri data = Uri.parse(activity.getApplicationContext().getPackageName() + "://profile/view_forum_profile");
        intent.setData(data);
        int forumId = forum.getId();
        profileParams.pageNumber = forumId;
        intent.putExtra("melvodex_forum_id", forumId);
        profileParams.subtitle = userId;
        profileParams.title = forumName;
        profileParams.url = url;
        profileParams.enabled = true;
        intent.putExtra("forum_profile", profileParams);
        // pageStart is never assigned here, so it keeps whatever the params constructor set. Zero
        // starts the screen plainly, and any other value is used as the request code for a result.
        int pageStart = profileParams.pageStart;
        if (pageStart == 0) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, pageStart);
        }
    }

    /**
     * Requires a non-empty reply list. Only id, title, forum id and the first reply's post id are
     * copied into a fresh Topic, and 4 replaces 1 when that post id is non-empty.
     */
    public static void openTopicPost(BaseActivity activity, Topic topic, boolean isHomeFeedList) {
        TopicReplyInfoBean replyInfoBean = topic.getReplyList().get(0);
        Topic aTopic = new Topic();
        aTopic.setId(topic.getId());
        aTopic.setTitle(topic.getTitle());
        aTopic.setMelvodexForumId(topic.getMelvodexForumId());
        aTopic.setPostId(replyInfoBean.getPostId());
        int from = 1;
        if (!StringUtils.isEmpty(aTopic.getPostId())) {
            from = 4;
        }
        ForumThreadOpener.openTopicAfterJoin(from, activity, aTopic, isHomeFeedList);
    }

    public static void showItemMenu(BaseActivity thisActivity, Object object, HomeFeedAdapter adapter) {
        FeedCardMenu menu = new FeedCardMenu(thisActivity);
        if (object instanceof FollowForumItem) {
            FollowForumItem followForumItem = (FollowForumItem) object;
            menu.feedItem = followForumItem;
            menu.adapter = adapter;
            // The menu's own forum takes priority, and the item's forum is used only when none is
            // set. With no forum either way, no dialog is shown.
            if (menu.forum == null) {
                menu.forum = followForumItem.melvodexForum;
            }
            MelvodexForum forum = menu.forum;
            if (forum != null) {
                menu.melvodexForumId = String.valueOf(forum.getId());
                menu.auid = followForumItem.ttAuid;
                menu.userId = menu.forum.getUserId();
                menu.feedType = followForumItem.feedType;
                menu.forumName = menu.forum.getName();
                menu.userName = followForumItem.ttUsername;
                menu.showMoreDialog();
            }
        } else if (object instanceof BlogListItem) {
            BlogListItem blogListItem = (BlogListItem) object;
            MelvodexForum melvodexForum = blogListItem.getMelvodexForum();
            // Blog items without a forum get no menu.
            if (melvodexForum != null) {
                menu.setBlog(blogListItem, adapter);
            }
        } else if (object instanceof Topic) {
            Topic aTopic = (Topic) object;
            // Topics pass their forum-feed flag so the menu can tell forum-feed topics apart. Any
            // other item type shows nothing.
            menu.setTopic(aTopic, adapter, aTopic.isForumFeedTopic());
        }
    }

    public static void showForumCard(BaseActivity thisActivity, CardListHost host, ForumStatus forumStatus, Topic topic) {
        TopicMenuHandler topicMenuHandler = new TopicMenuHandler(thisActivity, forumStatus);
        String eventHelpId = "channel_forumnormalcard";
        // Topics from the home unread or subscribe tab switch the event id to the unreadtab
        // variant.
        if (topic.isHomeUnreadTab() || topic.isHomeSubscribeTab()) {
            eventHelpId = "channel_forumnormalcard_unreadtab";
        }
        boolean isMatchCard = topic.isSytaRiaCard();
        // The merge dialog is created and shown at once, with the host passed through to the
        // handler.
        topicMenuHandler.createMergeDialog(host, topic, eventHelpId).show();
    }
}
