/*
 * Runs when a subscriber attaches to the observable from ForumFollowManager.followUser. It may
 * first record the followed user in the local follow-relation DAO. It then builds the follow-add
 * request URL from the manager's forum and the target user and sends it with OkTkAjaxAction.
 * FollowResponseCallback turns the reply into one ApiResult for the subscriber.
 */
package app.thread2;

import android.content.Context;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.EngineUrlBuilder;

import app.util.ValueConverter;
import rx.Emitter;
import rx.functions.Action1;

public final class FollowUserAction implements Action1 {
    public final ForumFollowManager manager;
    public final boolean follow;
    public final int uid;
    public final String username;

    public FollowUserAction(ForumFollowManager forumFollowManager, boolean bl, int n10, String string2) {
        this.manager = forumFollowManager;
        this.follow = bl;
        this.uid = n10;
        this.username = string2;
    }

    @Override
    public final void call(Object object) {
        Emitter emitter = (Emitter) object;
        String string2 = this.username;
        int n10 = this.uid;
        ForumFollowManager forumFollowManager = this.manager;
        // The flag becomes 0 or 1 and is used twice: to decide the local write and as the is_auto
        // query value. followUserBean passes false, so its follows are saved locally and sent with
        // is_auto=0.
        int n11 = this.follow ? 1 : 0;
        // Only a non-automatic follow is stored locally right away
        if (n11 == 0) {
            UserBean userBean = new UserBean();
            userBean.setFuid(n10);
            userBean.setForumUsername(string2);
            int forumId = forumFollowManager.forum.getId();
            int userId = forumFollowManager.forum.getUserIdInt();
            TkForumDaoCore.getFollowRelationDao().saveFollowingInForum(forumId, userId, new UserBean[]{userBean});
        }
        Context context = forumFollowManager.appContext;
        MelvodexForum forum = forumFollowManager.forum;
        int forumId = forum.getId();
        // ValueConverter.toInteger is given 0 as its fallback, and that value goes out as
        // follower_uid.
        int followerUid = ValueConverter.toInteger(forum.getUserId(), 0);
        String followerName = forum.getUserName();
        // Query pairs are appended in a fixed order to the base URL from EngineUrlBuilder. Both
        // names pass through Uri.encode, so spaces or ampersands cannot split the query. Example:
        // forum 12, uid 34, username "a b", not auto gives
        // ...&fid=12&uid=34&username=a%20b&follower_uid=...&follower_name=...&is_auto=0.
        String url = android.support.v4.media.StringJoins.concat(
                android.support.v4.media.StringConcat.concat(
                        android.support.v4.media.StringJoins.concat(
                                android.support.v4.media.StringConcat.concat(
                                        android.support.v4.media.StringJoins.concat(
                                                android.support.v4.media.StringJoins.concat(
                                                        EngineUrlBuilder.buildUrl(context, "https://api.forumhub.example/api/user/follow/add", true, true, true),
                                                        "&fid=", forumId),
                                                "&uid=", n10),
                                        "&username=", android.net.Uri.encode(string2)),
                                "&follower_uid=", followerUid),
                        "&follower_name=", android.net.Uri.encode(followerName)),
                "&is_auto=", n11);
        new OkTkAjaxAction(forumFollowManager.appContext).request(url, new FollowResponseCallback(emitter));
    }
}
