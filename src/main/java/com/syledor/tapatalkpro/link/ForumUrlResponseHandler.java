/*
 * Turns the engine's reply to a URL-by-id request into one URL string for the emitter held from
 * UrlByIdLoader. A failed call, an empty reply or a false "result" flag yields an empty string, a
 * reply containing "http" is passed through, and any other reply is joined to the forum's base
 * URL. Each branch ends by emitting one value and then completing.
 */
package com.syledor.tapatalkpro.link;

import app.util.ResponseMap;
import app.util.StringUtils;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import java.net.URI;
import java.util.HashMap;

import rx.Emitter;

public final class ForumUrlResponseHandler extends AbstractEngineCallback {
	public final UrlByIdLoader owner;
	public final Emitter emitter;

	public ForumUrlResponseHandler(UrlByIdLoader owner, Emitter emitter) {
		this.owner = owner;
		this.emitter = emitter;
	}

	@Override
	public final void onResult(EngineResponse response) {
		ForumStatus forumStatus = this.owner.holder.forumStatus;
		String url;
		if (response.isSuccess() && response.getResponse() != null) {
			HashMap map = (HashMap) response.getResponse();
			ResponseMap responseMap = new ResponseMap(map);
			// A missing "result" key counts as success, since true is the default.
			if (responseMap.getBooleanOr(true, "result")) {
				// A reply containing "http" anywhere is treated as already absolute.
				if (responseMap.getString("url").contains("http")) {
					url = responseMap.getString("url");
				} else {
					// Relative URLs are resolved against the forum's base URL
					URI uri = URI.create(forumStatus.getUrl());
					if (!uri.isAbsolute()) {
						uri = URI.create("http://" + uri.toString());
					}

					String base;
					// getPort returns -1 when no port is given, so a port is written into the base
					// only when the forum URL names one.
					if (uri.getPort() > 0) {
						if (uri.toString().startsWith("https")) {
							base = ("https://" + uri.getHost() + ":" + uri.getPort() + uri.getPath()).toLowerCase();
						} else {
							base = "http://" + uri.getHost() + ":" + uri.getPort() + uri.getPath();
						}
					} else {
						if (uri.toString().startsWith("https")) {
							base = "https://" + uri.getHost() + uri.getPath();
						} else {
							base = "http://" + uri.getHost() + uri.getPath();
						}
					}

					base = base.replace(" ", "%20");

					StringBuilder builder = new StringBuilder();
					builder.append(base);
					// A leading "./" in the reply becomes "/", so a reply of "./t/5" is appended
					// to the base as "/t/5".
					builder.append(responseMap.getString("url").replaceFirst("^\\./", "/"));
					url = builder.toString();
				}
			} else {
				url = "";
			}
		} else {
			url = "";
		}

		int zero = StringUtils.ZERO;
		Emitter emitter = this.emitter;
		emitter.onNext(url);
		emitter.onCompleted();
	}
}
