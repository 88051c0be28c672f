/*
 * Runs as an emitter action that fetches a URL for two ids. When the forum supports get_url_by_id,
 * it sends that request and lets ForumUrlResponseHandler emit the answer; otherwise it emits an
 * empty string at once.
 */
package com.syledor.tapatalkpro.link;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

public final class UrlByIdLoader implements Action1 {
	public final LinkLoader holder;
	public final String firstId;
	public final String secondId;

	public UrlByIdLoader(LinkLoader holder, String firstId, String secondId) {
		this.holder = holder;
		this.firstId = firstId;
		this.secondId = secondId;
	}

	@Override
	public final void call(Object o) {
		Emitter emitter = (Emitter) o;
		LinkLoader holder = this.holder;
		if (holder.forumStatus.isGetUrlById()) {
			Object methods = MelvodexEngine.methodsWithoutPaging;
			ForumUrlResponseHandler handler = new ForumUrlResponseHandler(this, emitter);
			Context context = holder.context;
			ForumStatus forumStatus = holder.forumStatus;
			MelvodexEngine engine = new MelvodexEngine(handler, forumStatus, context, null);
			ArrayList params = new ArrayList();
			// The ids are sent as a two-element list in constructor order, first then second.
			params.add(this.firstId);
			params.add(this.secondId);
			engine.page = 2;
			engine.perPage = 2;
			engine.sendSyncList("get_url_by_id", params);
		} else {
			// An empty string is the value the URL builders in this package treat as a signal to
			// build a URL locally.
			emitter.onNext("");
			emitter.onCompleted();
		}
	}
}
