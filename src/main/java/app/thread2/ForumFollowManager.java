/*
 * Entry point for following and unfollowing users within one forum. Each method returns a buffered
 * observable whose action, FollowUserAction or UnfollowUserAction, reads this object's forum and
 * application context only when subscribed, so nothing is written or sent until someone
 * subscribes.
 */
package app.thread2;

import android.app.Activity;
import android.content.Context;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.model.UserBean;

import app.api.ApiResult;
import rx.Emitter;
import rx.Observable;

public final class ForumFollowManager {
    public final Context appContext;
    public final MelvodexForum forum;

    public ForumFollowManager(Activity activity, MelvodexForum melvodexForum) {
        // Only the application context is kept, so the manager holds no reference to the activity
        // itself.
        this.appContext = activity.getApplicationContext();
        this.forum = melvodexForum;
    }

    public final Observable<ApiResult> followUser(int uid, String username, boolean follow) {
        return Observable.create(
                new FollowUserAction(this, follow, uid, username),
                Emitter.BackpressureMode.BUFFER);
    }

    public final Observable followUserBean(UserBean userBean) {
        // Passes the bean's display-or-user name with follow=false, so the user is also saved
        // locally before the request goes out.
        return this.followUser(userBean.getFuid(), userBean.getForumUserDisplayNameOrUserName(), false);
    }

    public final Observable<ApiResult> unfollowUser(int n10) {
        return Observable.create(new UnfollowUserAction(this, n10), Emitter.BackpressureMode.BUFFER);
    }
}
