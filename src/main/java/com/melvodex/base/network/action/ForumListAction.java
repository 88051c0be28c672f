/*
 * Requests forums by id and by URL in one list call: each list is joined with commas and added to
 * a URL from EngineUrlBuilder, and the reply goes to MelvodexForumListCallback along with this
 * action, whose callback field holds the ForumListCallback.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.EngineUrlBuilder;

import java.util.ArrayList;

import app.util.StringUtils;

public final class ForumListAction {
    public ForumListAction(Context context) {
        this.context = context;
    }

    public interface ForumListCallback {
        void onForumsLoaded(ArrayList<MelvodexForum> melvodexForums);
    }

    // fields
    public final Context context;
    public void fetchForums(ArrayList<String> fids, ArrayList<String> forumUrls, ForumListCallback callback) {
        this.callback = callback;

        // Joins with commas and no trailing comma, so ["3", "7"] gives "3,7"; a null or empty list
        // gives "".
        String fidsStr = "";
        if (fids != null && fids.size() > 0)
            for (int i = 0; i < fids.size(); i++)
                fidsStr = i < fids.size() - 1
                        ? fidsStr + fids.get(i) + ","
                        : fidsStr + fids.get(i);

        String forumUrlsStr = "";
        if (forumUrls != null && forumUrls.size() > 0)
            for (int i = 0; i < forumUrls.size(); i++)
                forumUrlsStr = i < forumUrls.size() - 1
                        ? forumUrlsStr + forumUrls.get(i) + ","
                        : forumUrlsStr + forumUrls.get(i);

        Context context = this.context;
        String url = EngineUrlBuilder.buildUrl(context,
                "https://api.service.example/api/forum/list",
                true, true, true);
        // Each parameter is added only when its string is non-empty, so with both lists empty the
        // base URL is sent alone.
        if (!StringUtils.isEmpty(fidsStr)) {
            url += "&fids=" + fidsStr;
        }
        if (!StringUtils.isEmpty(forumUrlsStr)) {
            url += "&forum_urls=" + forumUrlsStr;
        }

        new OkTkAjaxAction(context)
                .get(url, new MelvodexForumListCallback(this));
    }

    public ForumListCallback callback;
}
