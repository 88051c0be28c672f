/*
 * Handles the reply to a forum lookup. A successful reply becomes a LinkInfo whose forum prefers
 * the locally followed copy, whose config is parsed, and whose params come from the resolver held
 * by the callback. That LinkInfo is emitted once to the subscriber, and any failure ends the
 * stream with an error instead.
 */
package com.syledor.tapatalkpro.link;

import com.melvodex.base.config.ForumConfig;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.AjaxClient;

import app.forum.ForumManager;

import deeplink.LinkInfo;
import deeplink.LinkParams;

import org.json.JSONObject;

import rx.Subscriber;

import app.util.JsonObjectReader;

/**
 * Turns the forum lookup response into a LinkInfo and passes it, or an error, to the
 * wrapped observer.
 */
public final class ForumLookupCallback extends AjaxClient.ResultCallback {
	public final ForumLinkContext config;
	public final ForumLinkContext.ResultCallback callback;

	/**
	 * The callback is stored under the wider interface type, but onSuccess casts it back to
	 * ResolveCallback, so it must be one.
	 */
	public ForumLookupCallback(ForumLinkContext config,
			ResolveCallback callback) {
		this.config = config;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(Object response) {
		if (response != null) {
			JSONObject jsonObject = (JSONObject) response;
			JsonObjectReader reader = new JsonObjectReader(jsonObject);
			JSONObject data = reader.getJsonObject("data");
			boolean status = reader.getBoolean("status");
			String description = reader.getString("description");
			// A false status ends the stream with the server's description as the error message.
			if (status) {
				ForumLinkContext context = this.config;
				LinkInfo findForumResult = new LinkInfo();
				findForumResult.url = data.optString("url");
				JSONObject forumJson = data.optJSONObject("forum");
				JsonObjectReader forumReader = new JsonObjectReader(forumJson);
				MelvodexForum melvodexForum = androidx.datastore.preferences.core.c_2.v(forumJson);
				// Prefer the locally known forum over the one parsed from the response
				MelvodexForum follow = ForumManager.Holder.INSTANCE.getFollowedForum(melvodexForum.getId());
				if (follow != null) {
					melvodexForum = follow;
				}
				findForumResult.forum = melvodexForum;
				JSONObject configJson = forumReader.getJsonObject("config");
				ForumConfig.parse(context.appContext, context.version, configJson);
				
				UrlResolver urlResolver = ((ResolveCallback) callback).resolver;
				LinkInfo forumResult = findForumResult;
				int forumid = forumResult.forum.getId();
				LinkParams linkParams;
				// A forum id of 0 leaves forumId unset and forces type 65536; any other id is
				// copied as a string and sets type 65536 only when no type was chosen yet.
				if (forumid == 0) {
					urlResolver.params.type = 65536;
				} else {
					linkParams = urlResolver.params;
					linkParams.forumId = String.valueOf(forumid);
					if (linkParams.type == 0) 
					{
						linkParams.type = 65536;
					}
				}
				linkParams = urlResolver.params;
				// Unless keepUrl is set, the url from the reply is replaced by the link url taken
				// from the params.
				if (!linkParams.keepUrl) {
					forumResult.url = linkParams.linkUrl;
				}
				forumResult.params = linkParams;
				Subscriber observer = ((ResolveCallback) callback).subscriber;
				// Emits exactly one LinkInfo, then completes.
				observer.onNext(forumResult);
				observer.onCompleted();
			} else {
				((ResolveCallback) callback).subscriber.onError(new Throwable(description));
			}
		} else {
			((ResolveCallback) callback).subscriber.onError(new Throwable("call error"));
		}

	}
}
