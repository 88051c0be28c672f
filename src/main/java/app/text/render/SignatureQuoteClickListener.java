/*
 * On click, opens the topic for a post id taken from a quote attribute string. The id is cleaned
 * with SignatureTextUtil.extractUserId and has every ] removed. Clicks are ignored in an instant
 * app, or when the hosting activity is a MentionChecker that reports the id as the current user's.
 */
package app.text.render;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.common.wrappers.InstantApps;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.model.Topic;

import app.thread2.ForumThreadOpener;
import app.base2.BaseActivity;

public final class SignatureQuoteClickListener implements View.OnClickListener {
	public final Activity activity;
	public final String postIdText;
	public final ForumStatus forum;

	public SignatureQuoteClickListener(BaseActivity fActivity, ForumStatus forum, String userId) {
		this.activity = fActivity;
		postIdText = userId;
		this.forum = forum;
	}

	@Override
	public void onClick(View v) {
		if(InstantApps.isInstantApp(activity)){
			return;
		}
		// Activities that do not implement MentionChecker always go on to open the topic.
		if (activity instanceof MentionChecker && ((MentionChecker) activity)
		   .isCurrentUser(SignatureTextUtil.extractUserId(postIdText)
		   .replaceAll("]", ""))) {
			return;
		}
		Topic topic = new Topic();        
		// The id is cleaned the same way as in the check above, so the topic opened matches the id
		// that was tested.
		topic.setPostId(SignatureTextUtil
		   .extractUserId(postIdText).replaceAll("]", ""));
		ForumThreadOpener.openTopic(activity, topic, forum, "account", 4);									        
	}
}
