/*
 * Opens a forum user's profile on click by firing a VIEW intent at a profile URI built from the
 * app's own package name. The forum id, username and user id go into a ProfileParams extra, and
 * the forum id also goes into a separate melvodex_forum_id extra. The click does nothing in an
 * instant app.
 */
package app.text.render;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.common.wrappers.InstantApps;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.util.OpenForumProfileBuilder$ProfileParams;

import androidx.datastore.preferences.protobuf.PrefsHelper;
import app.base2.BaseActivity;

public final class ForumProfileClickListener implements View.OnClickListener {
	public final Activity activity;
	public final ForumStatus forum;
	public final String name;
	public final String userId;

	public ForumProfileClickListener(BaseActivity fActivity, ForumStatus forum, String name, String userId) {
		this.activity = fActivity;
		this.userId = userId;
		this.name = name;
		this.forum = forum;
	}

	@Override
	public void onClick(View v) {
		if(InstantApps.isInstantApp(activity)){
			return;
		}
		int forumId = forum.melvodexForum.getId();
		OpenForumProfileBuilder$ProfileParams params = new OpenForumProfileBuilder$ProfileParams();
		Intent intent = PrefsHelper.createIntent("android.intent.action.VIEW");
		intent.setData(Uri.parse(activity.getApplicationContext().getPackageName() + "://profile/view_forum_profile"));
		params.forumId = forumId;
		intent.putExtra("melvodex_forum_id", forumId);
		params.username = name;
		params.userId = userId;
		params.enabled = false;
		intent.putExtra("forum_profile", params);
		// requestCode is not set here, so it keeps whatever value ProfileParams starts with. A
		// nonzero value starts the activity for a result.
		int requestCode = params.requestCode;
		if (requestCode != 0) {
			activity.startActivityForResult(intent, requestCode);
		} else {
			activity.startActivity(intent);
		}
	}
}
