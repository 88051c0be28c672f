/*
 * Follows one or more users. followUsers first records the ids in the local follow-user DAO, then
 * posts them, with the request fields from androidx.room.u_2, to the multi-follow endpoint. The
 * listener hears back through FollowUserActionCallback. The local record is made before the
 * request and is not undone if it fails.
 */
package app.forum.action;

import android.app.Activity;
import android.content.Context;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.network.action.OkTkAjaxAction;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class FollowUserAction {
    // Notified once the follow request has answered
    public interface FollowUserListener {
        void onFollowed();
    }

    public final Context context;

    public FollowUserAction(Activity activity) {
        this.context = activity;
    }

    public void followUsers(String targetIds, FollowUserListener cb) {
        // 1. Update local dao
        TkForumDaoCore.getFollowUserDao().followUsers(targetIds);

        Context context = this.context;
        androidx.room.u_2 httpUtil = androidx.room.u_2.b(context);
        httpUtil.d();
        httpUtil.e();

        HashMap body = httpUtil.a();
        body.put("target_au_ids", targetIds);


        // 2. Send network request
        String url = "https://api.forumhub.example/api/user/multi_follow";
        OkTkAjaxAction requester = new OkTkAjaxAction(context);
        FollowUserActionCallback callback = new FollowUserActionCallback(cb);

        HashMap<String, String> params = new HashMap<>();
        // Each value is sent as its toString; an entry whose key is not a String or whose value is
        // null throws and is left out.
        for (Map.Entry entry : (Set<Map.Entry>) body.entrySet()) {
            try {
                params.put((String) entry.getKey(), entry.getValue().toString());
            } catch (Exception e) {
                // ignore bad entry
            }
        }
        requester.postRequest(url, params, callback);
    }


}
