/*
 * Pairs a UrlResolver with the subscriber that should receive its result; it defines no behavior.
 */
package com.syledor.tapatalkpro.link;

import rx.Subscriber;

public final class ResolveCallback implements ForumLinkContext.ResultCallback {
	public final UrlResolver resolver;
	public final Subscriber subscriber;

	public ResolveCallback(UrlResolver resolver, Subscriber subscriber) {
		this.resolver = resolver;
		this.subscriber = subscriber;
	}
}
