/*
 * Reacts to taps and follow toggles on follow-list rows. Avatar and row taps open the forum
 * profile through a VIEW intent that carries the forum id and a ProfileParams extra, started for a
 * result with request code 2. A follow toggle first updates the fragment's counts and title when
 * the list shows forum following. It then sends a follow or unfollow request on the io scheduler,
 * observed on the main thread and bound to the host activity's lifecycle.
 */
package app.follow3;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.datastore.preferences.protobuf.PrefsHelper;

import app.base2.BaseActivity;
import app.thread2.ForumFollowManager;
import app.directory.feed.EmptySubscriber;

import com.syledor.tapatalkpro.directory.follow.FollowListType;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.util.OpenForumProfileBuilder$ProfileParams;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class ProfileFollowListener implements PeopleOnlineAdapter.OnPersonActionListener{

    public final FollowListFragment fragment;

    public ProfileFollowListener(FollowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAvatarClick(UserBean bean) {
        // A user whose forum id and account id are both zero is ignored; either id being non-zero
        // is enough to open the profile.
        if (bean.getFuid() != 0 || bean.getAuid() != 0) {
            FollowListType current = fragment.listType;
            // Both branches build the same intent, so follower and following lists open the
            // profile the same way as the account lists.
            if (current == FollowListType.FORUM_PROFILE_FOLLOWERS
                    || current == FollowListType.FORUM_PROFILE_FOLLOWING) {
                BaseActivity activity = fragment.hostActivity;
                int fid = bean.getFid();
                OpenForumProfileBuilder$ProfileParams params = new OpenForumProfileBuilder$ProfileParams();
                Intent intent = PrefsHelper.createIntent("android.intent.action.VIEW");
                // The data URI uses the package name as its scheme with the
                // profile/view_forum_profile path. The forum id is placed both in a plain extra
                // and in params.
                intent.setData(Uri.parse(activity.getApplicationContext().getPackageName() + "://profile/view_forum_profile"));
                params.forumId = fid;
                intent.putExtra("melvodex_forum_id", fid);
                params.username = bean.getForumUsername();
                // The forum user id is sent as a string; for example, fuid 57 becomes "57".
                params.userId = String.valueOf(bean.getFuid());
                params.avatarUrl = bean.getForumAvatarUrl();
                params.fromFollowList = true;
                params.requestCode = 2;
                intent.putExtra("forum_profile", params);
                // requestCode was set to 2 just above, so the startActivityForResult branch runs
                // and the result returns to the host activity.
                int requestCode = params.requestCode;
                if (requestCode != 0) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivity(intent);
                }
            } else {
                BaseActivity activity = fragment.hostActivity;
                int fid = bean.getFid();
                OpenForumProfileBuilder$ProfileParams params = new OpenForumProfileBuilder$ProfileParams();
                Intent intent = PrefsHelper.createIntent("android.intent.action.VIEW");
                intent.setData(Uri.parse(activity.getApplicationContext().getPackageName() + "://profile/view_forum_profile"));
                params.forumId = fid;
                intent.putExtra("melvodex_forum_id", fid);
                params.username = bean.getForumUsername();
                params.userId = String.valueOf(bean.getFuid());
                params.avatarUrl = bean.getForumAvatarUrl();
                params.fromFollowList = true;
                params.requestCode = 2;
                intent.putExtra("forum_profile", params);
                int requestCode = params.requestCode;
                if (requestCode != 0) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onItemClick(UserBean bean, View view, int position) {
        // A row tap does exactly what an avatar tap does; the view and position are not used.
        onAvatarClick(bean);
    }

    @Override
    public void onFollowClick(UserBean user, boolean isFollowing) {
        FollowListFragment f = this.fragment;
        ForumStatus status = f.forumStatus;
        // Without a forum status or a logged-in session nothing happens, so the counts stay
        // unchanged for guests.
        if (status == null) return;
        if (!status.isLogin()) return;

        if (isFollowing) {
            // Unfollow
            if (FollowListType.FORUM_PROFILE_FOLLOWING == f.listType) {
                // The counts change before the request is sent, so the title updates immediately.
                // itemCount is clamped at zero; for example, 0 goes to -1 and is reset to 0.
                f.followCount--;
                f.itemCount--;
                if (f.itemCount < 0) f.itemCount = 0;
                f.updateTitle();
            }
            // The unfollow request uses only the forum user id, and its subscriber redraws the
            // adapter when the request emits.
            new ForumFollowManager(f.hostActivity, f.forumStatus.melvodexForum)
                    .unfollowUser(user.getFuid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(f.hostActivity.bindToLifecycle())
                    .subscribe(new FollowUpdateSubscriber(f));
        } else {
            // Follow
            if (FollowListType.FORUM_PROFILE_FOLLOWING == f.listType) {
                // A follow adds one to both counts and refreshes the title before the request
                // starts.
                f.followCount++;
                f.itemCount++;
                f.updateTitle();
            }
            // The follow request sends the whole UserBean. Its result goes to an EmptySubscriber
            // instead of FollowUpdateSubscriber, so this branch does not ask the adapter to
            // redraw.
            new ForumFollowManager(f.hostActivity, f.forumStatus.melvodexForum)
                    .followUserBean(user)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(f.hostActivity.bindToLifecycle())
                    .subscribe(new EmptySubscriber());
        }
    }
}
