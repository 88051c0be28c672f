/*
 * On subscription, first deletes the follow relation from the local DAO. It then sends the
 * follow-remove request, built from the manager's forum id, the target uid and the forum's own
 * user id, and UnfollowResponseCallback delivers the outcome as one ApiResult.
 */
package app.thread2;

import android.content.Context;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.EngineUrlBuilder;

import rx.Emitter;
import rx.functions.Action1;

public final class UnfollowUserAction implements Action1 {
    public final ForumFollowManager manager;
    public final int uid;

    public UnfollowUserAction(ForumFollowManager forumFollowManager, int n10) {
        this.manager = forumFollowManager;
        this.uid = n10;
    }

    @Override
    public final void call(Object object) {
        Emitter emitter = (Emitter) object;
        int n10 = this.manager.forum.getId();
        int n11 = this.manager.forum.getUserIdInt();
        // The local row is removed before the request is even built, so the cache shows the change
        // at once, whatever the server then replies.
        TkForumDaoCore.getFollowRelationDao().deleteFollowingInForum(n10, n11, this.uid);
        n10 = this.manager.forum.getId();
        n11 = this.manager.forum.getUserIdInt();
        Context context = this.manager.appContext;
        // Unlike the follow-add URL, this one carries no names, only three ids: for example
        // ...&fid=12&uid=34&follower_uid=56.
        String string2 = android.support.v4.media.StringJoins.concat(
                android.support.v4.media.StringJoins.concat(
                        android.support.v4.media.StringJoins.concat(
                                EngineUrlBuilder.buildUrl(context, "https://api.forumhub.example/api/user/follow/remove", true, true, true),
                                "&fid=", n10),
                        "&uid=", this.uid),
                "&follower_uid=", n11);
        new OkTkAjaxAction(context).request(string2, new UnfollowResponseCallback(emitter));
    }
}
