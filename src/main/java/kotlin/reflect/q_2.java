package kotlin.reflect;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;

import app.util.DebugLog;
import app.util.RequestParams;
import kotlin.Pair;
import kotlin.coroutines.CoroutineContext;
import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * App events and small helpers. Events (a RequestParams named by its query, or another event
 * object) go to the default event bus; each screen's onEvent reacts to the queries it knows.
 */
public final class q_2 {

    public static final String PREFIX = "com.syledor.tapatalkpro.activity|";

    // ---- events --------------------------------------------------------------------------------

    /** Posts the event. */
    public static void postEvent(Object event) {
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }

    /** One topic of a topic list or search answer (its forum is set by the caller). */
    public static com.melvodex.postlib.model.Topic parseTopic(java.util.HashMap map, Context context) {
        return map == null ? null : new androidx.lifecycle.TopicListConverter(null).topic(map);
    }

    /**
     * One topic of a feed answer (feed/list, getTrending): the forum and topic ids, the author and
     * the counts the cards show; null when the object holds no topic id.
     */
    public static com.melvodex.postlib.model.Topic parseFeedTopic(Context context, org.json.JSONObject object) {
        if (object == null) return null;
        app.util.JsonObjectReader reader = new app.util.JsonObjectReader(object);
        String id = reader.getString("topic_id", reader.getString("tid"));
        if (id == null || id.isEmpty()) return null;
        com.melvodex.postlib.model.Topic topic = new com.melvodex.postlib.model.Topic();
        topic.setId(id);
        topic.setFeedType(reader.optString("feed_type"));
        topic.setMelvodexForumId(reader.optString("fid"));
        topic.setMelvodexForumName(reader.optString("forum_name"));
        topic.setForumLogoUrl(reader.optString("logo"));
        topic.setForumId(reader.optString("sub_forum_id"));
        topic.setTitle(reader.optString("title"));
        topic.setAuthorId(reader.optString("uid"));
        topic.setAuthorName(reader.getString("username", reader.optString("author")));
        topic.setDisplayUsername(reader.getString("display_name", topic.getUsername()));
        topic.setIconUrl(reader.optString("avatar"));
        topic.setShortContent(reader.optString("short_content"));
        topic.setCreateTimestamp(reader.optString("timestamp"));
        topic.setReplyCount(reader.optInt("reply_number", 0));
        topic.setViewCount(reader.optInt("view_number", 0));
        topic.setFeedTopic(true);
        // a card with its author's avatar, as the topic lists' topics (TopicListConverter.topic)
        topic.setCardType(107);
        return topic;
    }

    /** Posts an event with only a query. */
    public static void J(String query) {
        postEvent(new RequestParams(query));
    }

    /** Posts a moderation event (the query names the action) for a topic. */
    public static void postModerationEvent(String query, String topicId) {
        postEvent(new RequestParams(query).put(topicId, "topicid"));
    }

    /** The forum list changed (a forum followed, removed or signed out). */
    public static void postForumListChanged() {
        J(PREFIX + "update_forum_list");
    }

    /** Forums were removed from the account. */
    public static void postForumListChanged(Object forumId) {
        RequestParams params = new RequestParams(PREFIX + "update_forum_list");
        if (forumId != null) {
            params.put(forumId, "forumid");
        }
        postEvent(params);
    }

    /** A forum's sign-in state changed (joined, left). */
    public static void postForumLoginStatusChanged() {
        J(PREFIX + "update_forum_login_status");
    }

    /** The followed users changed. */
    public static void postFollowedUsersChanged() {
        J(PREFIX + "update_follow_user");
    }

    /** The user signed in to a forum. */
    public static void postSignedInToForum(int forumId) {
        postEvent(new RequestParams(PREFIX + "login_request").put(forumId, "forumid"));
    }

    /** A forum was followed or unfollowed. */
    public static void postForumFollowChanged(String forumId, boolean followed) {
        postEvent(new RequestParams(PREFIX + "forum_profile_follow_forum").put(forumId, "forumid").put(followed, "isfollow"));
    }

    /** The subforums of a category were loaded. */
    public static void postCategorySubforumsLoaded(String forumId, ArrayList<?> subforums, boolean parseError) {
        postEvent(new RequestParams(PREFIX + "get_category_sytaria")
                .put(subforums, "data_list")
                .put(parseError, "isparseeor")
                .put(forumId, "melvodex_forumid"));
    }

    /** The result of loading a forum's subforums in selectable mode. */
    public static void postSubforumsLoadResult(int forumId, String errorMessage, boolean success) {
        postEvent(new RequestParams(PREFIX + "get_forum")
                .put(!success, "isparseeor")
                .put(errorMessage, "error_msg")
                .put(forumId, "melvodex_forumid"));
    }

    /** A forum's subforums were loaded (as the subforum loader announces them, "get_forum"). */
    public static void postSubforumsLoaded(com.melvodex.base.model.MelvodexForum forum, ArrayList<?> subforums) {
        postEvent(new RequestParams(PREFIX + "get_forum")
                .put(subforums, "data_list")
                .put(false, "isparseeor")
                .put(forum.getId(), "melvodex_forumid"));
    }

    // ---- logging: the first argument names the caller ------------------------------------------

    private static String tag(Object caller) {
        return caller == null ? DebugLog.TAG : caller.getClass().getSimpleName();
    }

    public static void logDebug(Object caller, String message) {
        DebugLog.log(Log.DEBUG, tag(caller), message);
    }

    public static void logInfo(Object caller, String message) {
        DebugLog.log(Log.INFO, tag(caller), message);
    }

    public static void logWarning(Object caller, String message) {
        DebugLog.log(Log.WARN, tag(caller), message);
    }

    public static void logError(Object caller, String message) {
        DebugLog.log(Log.ERROR, tag(caller), message);
    }

    // ---- misc ----------------------------------------------------------------------------------

    /** Null-safe string equality. */
    public static boolean areEqual(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    /** Opens the url in a browser. */
    public static void I(Context context, String url) {
        if (context == null || url == null || url.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugLog.logError(e);
        }
    }

    /** A scope of the context (a dispatcher). */
    public static CoroutineScope scopeOf(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    /** A bundle of the pairs. */
    @SafeVarargs
    public static Bundle bundleOf(Pair<String, ?>... pairs) {
        Bundle bundle = new Bundle(pairs.length);
        for (Pair<String, ?> pair : pairs) {
            String key = pair.getFirst();
            Object value = pair.getSecond();
            if (value == null) {
                bundle.putString(key, null);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof int[]) {
                bundle.putIntArray(key, (int[]) value);
            } else if (value instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(key, (Serializable) value);
            } else {
                throw new IllegalArgumentException("Unsupported bundle value for key " + key);
            }
        }
        return bundle;
    }

    /** value converted from one duration unit to another, saturating at the long range. */
    public static long convertDuration(long value, DurationUnit sourceUnit, DurationUnit targetUnit) {
        return DurationUnitKt.toTimeUnit(targetUnit).convert(value, DurationUnitKt.toTimeUnit(sourceUnit));
    }

    /**
     * The badges beside a member's name: the lighthouse mark, then VIP plus or else VIP, and the
     * app-account mark for an app user who has no VIP badge. Views the row lacks are passed as null.
     */
    public static void showUserBadges(com.melvodex.base.model.UserBean user, android.view.View appUserView,
            android.view.View lightHouseView, android.view.View vipView, android.view.View vipPlusView) {
        boolean vipPlus = user != null && user.isVipPlus();
        boolean vip = user != null && !vipPlus && user.isVip();
        setShown(lightHouseView, user != null && user.isLightHouse());
        setShown(vipPlusView, vipPlus);
        setShown(vipView, vip);
        setShown(appUserView, user != null && user.isTapaUser() && !vip && !vipPlus);
    }

    private static void setShown(android.view.View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    // ---- consent screens -----------------------------------------------------------------------

    /**
     * Binds a consent list's title row: the title, and the description as HTML whose links go to
     * linkClickListener; colours from the UI configuration, the given font.
     */
    public static void bindConsentTitle(String title, String description, app.consent.ui.TitleViewHolder holder, String font,
                         com.selmemex.mobilesdk.model.configuration.UiConfig uiConfig,
                         app.util2.LinkClickListener linkClickListener) {
        holder.getTitleText().setText(title);
        holder.getDescriptionText().setHTMLText(description);
        holder.getDescriptionText().setLinkClickListener(linkClickListener);
        if (uiConfig != null) {
            androidx.room.m_2.v(holder.getTitleText(), uiConfig.getTabTitleFontColor());
            androidx.room.m_2.v(holder.getDescriptionText(), uiConfig.getParagraphFontColor());
        }
        androidx.room.m_2.p(holder.getDescriptionText(), font);
    }
}
