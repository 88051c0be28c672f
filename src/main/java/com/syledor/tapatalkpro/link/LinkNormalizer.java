/*
 * Emits exactly one normalized string per subscription and then completes, with a null link
 * becoming an empty string.
 */
package com.syledor.tapatalkpro.link;

import rx.Observable;
import rx.Subscriber;

/**
 * Rewrites the app's own link schemes into plain http links.
 */
public final class LinkNormalizer implements Observable.OnSubscribe {
	public final ShareLinkResolver resolver;
	public final String link;

	public LinkNormalizer(ShareLinkResolver resolver, String link) {
		this.resolver = resolver;
		this.link = link;
	}

	@Override
	public final void call(Object o) {
		Subscriber subscriber = (Subscriber) o;
		String link = this.link;
		if (link == null) {
			link = "";
		} else {
			// Only the first matching scheme is rewritten, checked in the order tapa, melvodex,
			// melvodex-byo, ttbyo-; "melvodex-byo:" does not contain "melvodex:", so such links
			// reach their own branch.
			if (link.contains("tapa:")) {
				link = link.replace("tapa:", "http:").trim();
			} else if (link.contains("melvodex:")) {
				link = link.replace(" com.syledor.tapatalkpro.activity", "");
				if (!link.contains("http")) {
					link = link.replace("melvodex:", "http:").trim();
				} else {
					link = link.replace("melvodex://", "").trim();
				}
			} else if (link.contains("melvodex-byo:")) {
				link = link.replace("melvodex-byo:", "http:").trim();
			} else if (link.contains("ttbyo-")) {
				// Any number of digits may follow ttbyo-, so "ttbyo-12:" becomes "http:".
				link = link.replaceAll("ttbyo-\\d*:", "http:").trim();
			} else {
				link = link.trim();
			}

			// Escaped ampersands are restored for every non-null link, whichever branch ran.
			link = link.replaceAll("&amp;", "&").trim();
		}

		subscriber.onNext(link);
		subscriber.onCompleted();
	}
}
