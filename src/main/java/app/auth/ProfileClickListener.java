/*
 * Opens the forum profile of a blog card's author through a VIEW intent aimed at the app's own
 * profile URI. RSS forums are skipped entirely.
 */
package app.auth;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.melvodex.base.util.OpenForumProfileBuilder$ProfileParams;

import app.base2.ForumActivity;

public final class ProfileClickListener implements View.OnClickListener {

    public final BlogListAdapter adapter;
    public final BlogListItem item;

    public ProfileClickListener(BlogListAdapter adapter, BlogListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        BlogListAdapter adapter = this.adapter;
        if (!adapter.isRssForum) {
            ForumActivity activity = adapter.activity2;
            int forumId = adapter.forumStatus2.melvodexForum.getId();
            OpenForumProfileBuilder$ProfileParams params = new OpenForumProfileBuilder$ProfileParams();
            Intent intent = androidx.datastore.preferences.protobuf.PrefsHelper.createIntent("android.intent.action.VIEW");
            // The data URI is the package name followed by "://profile/view_forum_profile", for
            // example "<package>://profile/view_forum_profile".
            intent.setData(Uri.parse(activity.getApplicationContext().getPackageName() + "://profile/view_forum_profile"));
            params.forumId = forumId;
            intent.putExtra("melvodex_forum_id", forumId);

            BlogListItem item = this.item;
            // Author name, user id and avatar come from the item captured at bind time, and
            // anonymous is always false.
            params.userName = item.getUserName();
            params.userId = item.getUserId();
            params.avatar = item.getAvatar();
            params.anonymous = false;

            intent.putExtra("forum_profile", params);
            // requestCode is not set here, so its value comes from the params class. A nonzero
            // code with an activity present starts the screen for a result; anything else uses a
            // plain start.
            int requestCode = params.requestCode;
            if (requestCode != 0 && activity != null) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        }
    }
}
