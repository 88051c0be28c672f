/*
 * Removes a user's forum account by sending two requests built from the forum's id, user id and
 * name. The account API request hands its answer to the caller's callback through
 * ForumLeaveCallback. The cloud directory request drops its answer. A null context stops both
 * before any request is made.
 */
package com.melvodex.base.network.action;

import android.content.Context;
import android.net.Uri;

import app.util.StringUtils;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.EngineUrlBuilder;

public final class AccountDeleter {

    public interface AccountDeleteListener {
    }

    public final Context context;

    public AccountDeleter(Context context) {
        this.context = context;
    }

    public final void deleteAccount(MelvodexForum forum, boolean logout, boolean leave, EmitterCallback callback) {
        int fid = forum.getId();
        // An empty user id becomes 0, which leaves uid out of the first URL and switches the cloud
        // URL to username.
        int id = StringUtils.isEmpty(forum.getUserId()) ? 0 : Integer.valueOf(forum.getUserId());
        String name = forum.getUserNameOrDisplayName();
        Context ctx = context;
        if (ctx == null) {
            return;
        }

        // Delete the account on the server
        String url = "https://apis.forums.example/api/user/account/delete?fid=" + fid;
        if (id > 0) {
            url += ("&uid=" + id);
        }
        if (!StringUtils.isEmpty(name)) {
            // name is appended URL-encoded.
            url += ("&username=" + Uri.encode(name));
        }
        // Both flags are always sent as 0 or 1; fid 7, uid 15, name "bob", logout true and leave
        // false give "delete?fid=7&uid=15&username=bob&logout=1&leave=0".
        if (logout) {
            url += "&logout=1";
        } else {
            url += "&logout=0";
        }
        if (leave) {
            url += "&leave=1";
        } else {
            url += "&leave=0";
        }
        String finalUrl = EngineUrlBuilder.buildUrl(ctx, url, true, true, true);
        UrlRequester.request(ctx, finalUrl, new ForumLeaveCallback(callback));

        // Delete from cloud
        String uidStr = String.valueOf(fid);
        String userIdStr = String.valueOf(id);

        String cloudUrl = "https://directory.forums.example/delete_from_cloud.php?fid=" + uidStr;
        // Only one identifier is sent to the cloud: username when the id is 0, otherwise uid.
        if (StringUtils.isEmpty(userIdStr) || userIdStr.equals(String.valueOf(0))) {
            cloudUrl += ("&username=" + Uri.encode(name));
        } else {
            cloudUrl += ("&uid=" + userIdStr);
        }
        String finalCloudUrl = EngineUrlBuilder.buildUrl(ctx, cloudUrl, true, true, true);
        UrlRequester.request(ctx, finalCloudUrl, null);
    }
}
