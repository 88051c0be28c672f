/*
 * Finishes a link lookup when a forum lookup reports back, attaching the resolver's params to the
 * shared LinkInfo and emitting it as the single item before completing.
 */
package com.syledor.tapatalkpro.link;

import deeplink.LinkInfo;

import com.melvodex.base.model.MelvodexForum;

import rx.Subscriber;

public final class ForumFallbackForwarder implements ForumResultCallback {
	public final UrlResolver resolver;
	public final LinkInfo result;
	public final Subscriber subscriber;

	public ForumFallbackForwarder(UrlResolver resolver, LinkInfo result, Subscriber subscriber) {
		this.resolver = resolver;
		this.result = result;
		this.subscriber = subscriber;
	}

	@Override
	public final void onForumResult(MelvodexForum forum) {
		LinkInfo result = this.result;
		UrlResolver resolver = this.resolver;
		// On a null forum, result.forum stays as it was and params.type is set to 65536 instead.
		if (forum != null) {
			result.forum = forum;
		} else {
			resolver.params.type = 65536;
		}

		result.params = resolver.params;
		this.subscriber.onNext(result);
		this.subscriber.onCompleted();
	}
}
