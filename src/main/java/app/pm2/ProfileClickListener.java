/*
 * Opens a forum user's profile when a view tagged with a UserBean is clicked. It builds a view
 * intent for the app's profile link, using the package name as the scheme, and attaches the forum
 * id and the profile parameters for that user.
 */
package app.pm2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melvodex.base.model.UserBean;
import com.melvodex.base.util.OpenForumProfileBuilder$ProfileParams;

import androidx.datastore.preferences.protobuf.PrefsHelper;
import app.base2.ForumActivity;

public final class ProfileClickListener implements View.OnClickListener {
    public final PrivateMessageFragment owner;

    public ProfileClickListener(PrivateMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The clicked view's tag must hold a UserBean; if the tag is missing, getFuid below throws
        // a NullPointerException.
        UserBean userBean = (UserBean) view.getTag();
        ForumActivity activity = owner.activity;
        int forumId = owner.forumStatus.getId();
        OpenForumProfileBuilder$ProfileParams params = new OpenForumProfileBuilder$ProfileParams();
        Intent intent = PrefsHelper.createIntent("android.intent.action.VIEW");
        intent.setData(Uri.parse(activity.getApplicationContext().getPackageName() + "://profile/view_forum_profile"));
        params.forumId = forumId;
        intent.putExtra("melvodex_forum_id", forumId);
        params.userId = String.valueOf(userBean.getFuid());
        params.username = userBean.getForumUsername();
        params.ownProfile = false;
        intent.putExtra("forum_profile", params);
        // requestCode is not assigned here, so it keeps the params' default value; only a non-zero
        // value starts the activity for a result.
        int requestCode = params.requestCode;
        if (requestCode != 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }
}
