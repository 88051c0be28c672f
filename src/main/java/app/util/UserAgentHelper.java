package app.util;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;

import com.melvodex.base.forum.ForumStatus;

/**
 * The User-Agent of requests to forums: the forum's own agent when it sets one, else the agent
 * chosen in the settings ("prefernece.useragent"), else the app's default agent.
 */
public final class UserAgentHelper {

    public static String getUserAgent(Context context) {
        String chosen = PreferenceManager.getDefaultSharedPreferences(context).getString("prefernece.useragent", "");
        if (!StringUtils.isEmpty(chosen)) {
            return chosen;
        }
        return "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL
                + ") AppleWebKit/537.36 (KHTML, like Gecko) Chrome/46.0.2490.86 Mobile Safari/537.36 Melvodex/"
                + AppUtil.getAppVersionName(context);
    }

    public static String getUserAgent(Context context, ForumStatus forumStatus) {
        if (forumStatus != null && forumStatus.melvodexForum != null
                && !StringUtils.isEmpty(forumStatus.melvodexForum.getUserAgent())) {
            return forumStatus.melvodexForum.getUserAgent();
        }
        return getUserAgent(context);
    }

    public static String build(Context context, ForumStatus forumStatus) {
        return getUserAgent(context, forumStatus);
    }
}
