/*
 * Builds the link resolution pipeline: the raw link is normalized first, then passed through a
 * chain of flatMap stages in the order shown, each receiving the previous stage's output, ending
 * in a stream of LinkInfo.
 */
package com.syledor.tapatalkpro.link;

import android.app.Activity;
import android.content.Context;

import deeplink.LinkInfo;
import rx.Observable;

public final class ShareLinkResolver {
	public final Context context;

	public ShareLinkResolver(Context context) {
		this.context = context;
	}

	public static Observable<LinkInfo> resolve(Activity activity, String link, String extra, boolean flag) {
		ShareLinkResolver resolver = new ShareLinkResolver(activity);
		return Observable.create(new LinkNormalizer(resolver, link)).flatMap(new ContentLoader(resolver))
				.flatMap(new LinkParamsApplier(flag, extra, resolver)).flatMap(new ForumMatchWrapper(resolver))
				.flatMap(new LinkResultWrapper(resolver)).flatMap(new ForumLinkResolver(resolver));
	}
}
