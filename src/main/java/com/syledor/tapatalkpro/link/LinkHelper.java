/*
 * Static helpers that share forums, topics and blogs through Android's send chooser and
 * percent-encode urls. Forum sharing builds its link asynchronously and opens the chooser on the
 * main thread, while the other share methods build their intents immediately. Inviting contacts
 * also records a per-forum flag in default preferences and posts an event.
 */
package com.syledor.tapatalkpro.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.preference.PreferenceManager;

import app.base2.BaseActivity;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.PostData;
import com.melvodex.postlib.model.Topic;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.util.RequestParams;
import app.util.StringUtils;

public final class LinkHelper {
	public static String encodeUrl(String url) {
		String encoded = "";
		try {
			encoded = URLEncoder.encode(url, "UTF-8");
			// URLEncoder keeps '.' as is, so dots are escaped separately; for example a.b/c
			// becomes a%2Eb%2Fc.
			encoded = encoded.replace(".", "%2E");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// If UTF-8 encoding fails, the initial value is returned instead of throwing.
		return encoded;
	}
	public static void shareForum(Activity activity, Sytaria sytaria,
			ForumStatus forumStatus) {
		LinkLoader linkLoader = new LinkLoader(activity, forumStatus);
		String forumId = sytaria.getSytariaId();
		// Runs the UrlByIdLoader emitter for the forum id on the io scheduler, maps its result
		// with SytariaUrlBuilder, and delivers to ShareIntentSubscriber on the main thread; the
		// cast means activity must be a BaseActivity, and bindToLifecycle ties the subscription to
		// it.
		Observable.create(new UrlByIdLoader(linkLoader, "forum", forumId),
				Emitter.BackpressureMode.BUFFER).map(new SytariaUrlBuilder(
				linkLoader, sytaria)).subscribeOn(Schedulers.io()).observeOn(
				AndroidSchedulers.mainThread()).compose(
				((BaseActivity)activity).bindToLifecycle()).subscribe(
				new ShareIntentSubscriber(activity));
	}

	public static void shareToContacts(Context context, ForumStatus forumStatus) {
		String forumName = forumStatus.melvodexForum.getName();
		String forumUrl = forumStatus.melvodexForum.getUrl();
		if (!(forumUrl.startsWith("http://")
				|| forumUrl.startsWith("https://"))) {
			forumUrl = "http://" + forumUrl;
		}
		String line = System.getProperty("line.separator", "\n");
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra(Intent.EXTRA_SUBJECT, forumStatus.getCurrentUserName()
				+ " invites you to join " + forumName);
		intent.putExtra(Intent.EXTRA_TEXT,
				"Click the following link to join " + forumName + ":" + line
						+ line + forumUrl);
		Uri uri = Uri.parse(forumUrl);
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		Intent chooserIntent = Intent.createChooser(intent,
				context.getString(R.string.share));
		// The ACTION_VIEW intent is added as an extra chooser entry so the forum url can also be
		// opened directly, next to the send targets.
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
				new Intent[]{i
				});
		context.startActivity(chooserIntent);
		String forumId = forumStatus.getForumId();
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		Editor editor = sharedPreferences.edit();
		// The key includes the forum id, so each forum is marked as shared separately; apply
		// writes in the background.
		editor.putBoolean("already_share_contacts" + forumId, true).apply();
		int forumid = forumStatus.getId();
		RequestParams params = new RequestParams("share_to_contacts");
		params.put(forumid, "forumid");
		// Posts a share_to_contacts event carrying the forum's numeric id after the chooser has
		// been started.
		kotlin.reflect.q_2.postEvent(params);
	}

	public static void shareTopic(Activity activity,
			ForumStatus forumStatus, String url, Topic topic, PostData pd) {
		if (forumStatus != null) {
			forumStatus.getForumId();
			forumStatus.melvodexForum.getUserId();
			if (forumStatus.isLogin()) {
				forumStatus.melvodexForum.getUserNameOrDisplayName();
			}
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra(Intent.EXTRA_SUBJECT, topic.getTitle());
		// The text is the url, a CRLF and a blank line, then the post author when post data is
		// given or the topic title otherwise.
		if (pd != null) {
			intent.putExtra(Intent.EXTRA_TEXT, url + "\r\n" + "\n" + pd.author);
		} else {
			intent.putExtra(Intent.EXTRA_TEXT, url + "\r\n" + "\n"
					+ topic.getTitle());
		}
		Uri uri = Uri.parse(url);
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		Intent chooserIntent = Intent.createChooser(intent,
				activity.getString(R.string.share));
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
				new Intent[]{i
				});
		activity.startActivity(chooserIntent);
	}

	public static void shareBlog(Activity activity, BlogListItem blog, String forumId, String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra(Intent.EXTRA_SUBJECT, blog.getBlogTitle());
		String sharelink = "";
		// A stored shared link wins; otherwise one is built from url, adding a slash only when
		// needed, e.g. url site/blog and blog id 42 give site/blog/?p=42.
		if (!StringUtils.isEmpty(blog.getSharedLink())) 
		{
			sharelink = blog.getSharedLink();
		} 
		else {
			StringBuilder sb = com.applovin.impl.mediation.StringHelpers.builderWith(url);
			if (url.endsWith("/")) {
				sb.append("?p=");
			} else {
				sb.append("/?p=");
			}
			sb.append(blog.getBlogId());
			sharelink = sb.toString().trim();
		}
		intent.putExtra(Intent.EXTRA_TEXT, sharelink + "\r\n" + blog.getBlogTitle());
		// Unlike the other share methods, no direct view entry is added to this chooser.
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
	}
}
