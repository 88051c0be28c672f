/*
 * Opens a user's forum profile when a row in the like-and-thank list is tapped. It reads the
 * tapped position's map from the activity's userMap, builds a VIEW intent whose URI scheme is the
 * app's package name, and passes the forum id and user details as extras. Nothing happens while
 * the forum is logged out.
 */
package app.forum.profile;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.syledor.tapatalkpro.forum.likeOrThank.LikeAndThankActivity;
import com.melvodex.base.model.UserInfo;
import com.melvodex.base.util.OpenForumProfileBuilder$ProfileParams;

import app.util.ResponseMap;

public final class ProfileItemClickListener implements AdapterView.OnItemClickListener {

    public final LikeAndThankActivity activity;

    public ProfileItemClickListener(LikeAndThankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        try {
            LikeAndThankActivity activity = this.activity;
            if (activity.forumStatus.isLogin()) {
                // Assumes userMap positions line up with the list's positions, so a stale map
                // would open the wrong user.
                ResponseMap map = new ResponseMap(activity.userMap.get(position));
                UserInfo userInfo = new UserInfo();
                userInfo.setUserid(map.getString("userid"));
                userInfo.setUsername(map.getString("username"));
                LikeAndThankActivity context = activity.activity;
                int forumId = activity.forumStatus.melvodexForum.getId();
                OpenForumProfileBuilder$ProfileParams params = new OpenForumProfileBuilder$ProfileParams();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(context.getApplicationContext().getPackageName() + "://profile/view_forum_profile"));
                params.forumId = forumId;
                // The forum id is sent twice, as a plain int extra and inside the params object,
                // so a receiver can read either one.
                intent.putExtra("melvodex_forum_id", forumId);
                params.username = userInfo.getUsername();
                params.userId = userInfo.getUserid();
                params.isCurrentUser = false;
                intent.putExtra("forum_profile", params);
                // Only a non-zero request code launches for a result; otherwise the profile opens
                // as a plain start.
                int requestCode = params.requestCode;
                if (requestCode != 0 && context != null) {
                    context.startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            }
        }catch (Exception ignored){
        }
    }
}
