/*
 * Opens the signed-in user's forum profile when the side-menu avatar is tapped. It builds a
 * UserInfo from the forum status and copies its username and user id into ProfileParams. It then
 * sends a VIEW intent addressed by a URI built from the app's package name, with the forum id and
 * params as extras.
 */
package app.sidemenu;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.melvodex.base.model.UserInfo;
import com.melvodex.base.util.OpenForumProfileBuilder$ProfileParams;

public final class ProfileClickListener implements View.OnClickListener {
    public final SideMenuFragment fragment;

    public ProfileClickListener(SideMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Guests get no response: the tap does nothing unless the forum status reports a login.
        if (fragment.forumStatus.isLogin()) {
            UserInfo userInfo = new UserInfo();
            userInfo.initUserInfo(fragment.forumStatus.melvodexForum.getDisplayNameOrUsername(),
                    fragment.forumStatus.getUserId(),
                    fragment.forumStatus.melvodexForum.getUserIconUrl());
            SlidingMenuActivity activity = fragment.activity;
            int melvoDexForumId = fragment.forumStatus.melvodexForum.getId();
            OpenForumProfileBuilder$ProfileParams params = new OpenForumProfileBuilder$ProfileParams();
            Intent intent = androidx.datastore.preferences.protobuf.PrefsHelper.createIntent("android.intent.action.VIEW");
            intent.setData(Uri.parse(activity.getApplicationContext().getPackageName() + "://profile/view_forum_profile"));
            params.melvodexForumId = melvoDexForumId;
            intent.putExtra("melvodex_forum_id", melvoDexForumId);
            params.username = userInfo.getUsername();
            params.userId = userInfo.getUserid();
            params.fromNotification = false;
            intent.putExtra("forum_profile", params);
            // requestCode is never assigned in this method, so it keeps whatever ProfileParams
            // starts with. A nonzero value launches for a result; zero uses plain startActivity.
            int requestCode = params.requestCode;
            if (requestCode != 0 && activity != null) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        }
    }
}
