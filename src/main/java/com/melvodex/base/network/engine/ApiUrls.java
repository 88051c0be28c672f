package com.melvodex.base.network.engine;

import android.content.Context;
import android.net.Uri;

/**
 * URLs of the account and directory API calls, each with the common parameters
 * ({@link EngineUrlBuilder}) and the call's own ones.
 */
public final class ApiUrls {

    public static final String API_HOST = "https://apis.forumhub.example";

    /** The app account's info; the flags ask for the forum accounts, settings, social counts, forums and order. */
    public static String buildUserInfoUrl(Context context, int auid, boolean withAccounts, boolean withSettings,
                                          boolean withSocial, boolean withForums, boolean withOrder) {
        return EngineUrlBuilder.buildUrl(context, API_HOST + "/api/user/info", true, true, true)
                + "&au_id=" + auid
                + "&accounts=" + (withAccounts ? 1 : 0)
                + "&settings=" + (withSettings ? 1 : 0)
                + "&social=" + (withSocial ? 1 : 0)
                + "&forums=" + (withForums ? 1 : 0)
                + "&accounts_order=" + (withOrder ? 1 : 0);
    }

    /** Forums by id, ids comma-separated. */
    public static String buildForumListUrl(Context context, String fids) {
        return EngineUrlBuilder.buildUrl(context, API_HOST + "/api/forum/list", true, true, true)
                + "&fids=" + Uri.encode(fids);
    }

    /** Sets one app-account setting: key=value. */
    public static String buildUserSettingUrl(Context context, int value, String key) {
        return EngineUrlBuilder.buildUrl(context, API_HOST + "/api/user/settings/update", true, true, true)
                + "&" + Uri.encode(key) + "=" + value;
    }

    public static String buildUrl(Context context, int value, String key) {
        return buildUserSettingUrl(context, value, key);
    }

    public static String buildTopicInfoUrl(Context context, int fid, String topicIds) {
        return EngineUrlBuilder.buildUrl(context, API_HOST + "/api/topic/info", true, true, true)
                + "&fid=" + fid + "&tids=" + Uri.encode(topicIds);
    }

    public static String buildForumFeedUrl(Context context, int fid, int perPage, long timestamp) {
        return EngineUrlBuilder.buildUrl(context, API_HOST + "/api/forum/feed", true, true, true)
                + "&fid=" + fid + "&per_page=" + perPage + "&timestamp=" + timestamp;
    }

    public static String getFeedUrl(Context context, int fid, int page, long timestamp) {
        return EngineUrlBuilder.buildUrl(context, API_HOST + "/api/feed/list", true, true, true)
                + "&fid=" + fid + "&page=" + page + "&timestamp=" + timestamp;
    }

    /** Followers (or, with following, the followed) of a forum member; all zero ids mean the app account's own. */
    public static String buildFollowingListUrl(Context context, int fid, int uid, int myUid, int page, int perPage,
                                               boolean following) {
        String path = following ? "/api/user/following/list" : "/api/user/follower/list";
        return EngineUrlBuilder.buildUrl(context, API_HOST + path, true, true, true)
                + "&fid=" + fid + "&uid=" + uid + "&my_uid=" + myUid + "&page=" + page + "&per_page=" + perPage;
    }

    /** Tells the push server a forum session started, with the push choices. */
    public static String buildNewSessionUrl(Context context, String fid, String gdpr, String uid, String username,
                                            String push, String onlinePush) {
        return EngineUrlBuilder.buildUrl(context, API_HOST + "/api/user/new_session", true, true, true)
                + "&fid=" + fid + "&gdpr=" + gdpr + "&uid=" + Uri.encode(String.valueOf(uid))
                + "&username=" + Uri.encode(String.valueOf(username)) + "&push=" + push + "&online_push=" + onlinePush;
    }
}
