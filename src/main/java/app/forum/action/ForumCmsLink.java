/*
 * Stores the given forum, the CMS url read through getCms_url and the listener. retryCount starts
 * at zero, while the constructor leaves prefs and sharedName unset.
 */
package app.forum.action;

import android.content.SharedPreferences;

import app.base2.BaseActivity;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;

/**
 * Holds a forum together with its CMS url.
 */
public final class ForumCmsLink {
	public int retryCount = 0;
	public final MelvodexForum forum;
	public SharedPreferences prefs;
	public String cmsUrl;
	public String sharedName;
	public final Callback2 listener;

    public interface Callback2 {
    }

	public ForumCmsLink(BaseActivity context,
			MelvodexForum melvodexForum,
			ForumCallback listener) {

		this.listener = listener;
		this.cmsUrl = melvodexForum.getCms_url();
		forum = melvodexForum;
		new ForumStatus(context).melvodexForum = melvodexForum;
	}
}
