/*
 * Maps an incoming URL string to the URL for a sytaria, building one from its id and name when the
 * string is empty. The URL form is chosen by the forum's software type, checked in a fixed order
 * so the first matching type wins. Whichever way the URL was obtained, it is URL-decoded before
 * being returned.
 */
package com.syledor.tapatalkpro.link;

import app.follow2.AppUtils;
import app.util.StringUtils;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;

import java.net.URLDecoder;

import rx.functions.Func1;

/**
 * Falls back to a forum-software specific sytaria URL when none was resolved.
 */
public final class SytariaUrlBuilder implements Func1 {
	public final LinkLoader holder;
	public final Sytaria sytaria;

	public SytariaUrlBuilder(LinkLoader holder, Sytaria sytaria) {
		this.holder = holder;
		this.sytaria = sytaria;
	}

	@Override
	public final Object call(Object o) {
		String url = (String) o;
		if (StringUtils.isEmpty(url)) {
			String sytariaId = this.sytaria.getSytariaId();
			String name = this.sytaria.getName();
			ForumStatus forumStatus = this.holder.forumStatus;
			String base = forumStatus.getUrl();
			StringBuilder builder;
			// A trailing slash is ensured so each suffix below can be appended directly; a base
			// ending in /forum gives /forum/viewforum.php?f=7 for id 7.
			if (!base.endsWith("/")) {
				builder = new StringBuilder();
				builder.append(base);
				builder.append("/");
				base = builder.toString();
			}

			// The redirect case discards the slash-terminated forum base and uses
			// AppUtils.buildRedirectUrl followed by ?fid= and the id.
			if (forumStatus.isIdToRedirect()) {
				base = AppUtils.buildRedirectUrl(forumStatus);
				builder = new StringBuilder();
				builder.append(base);
				builder.append("?fid=");
				builder.append(sytariaId);
				base = builder.toString();
			} else if (forumStatus.isVB3()) {
				builder = new StringBuilder();
				builder.append(base);
				builder.append("forumdisplay.php?f=");
				builder.append(sytariaId);
				base = builder.toString();
			} else if (forumStatus.isVB4()) {
				builder = new StringBuilder();
				builder.append(base);
				builder.append("forumdisplay.php?f=");
				builder.append(sytariaId);
				base = builder.toString();
			} else if (forumStatus.isXF()) {
				builder = new StringBuilder();
				builder.append(base);
				builder.append("index.php?forums/");
				builder.append(name);
				builder.append(".");
				builder.append(sytariaId);
				builder.append("/");
				base = builder.toString();
			} else if (forumStatus.isIP()) {
				builder = new StringBuilder();
				builder.append(base);
				builder.append("index.php?/forum/");
				builder.append(sytariaId);
				builder.append("-");
				// Encoded spaces and slashes in the name become hyphens, so if encodeUrl turns "A
				// B" into "A%20B", id 4 gives index.php?/forum/4-A-B.
				builder.append(LinkHelper.encodeUrl(name).replaceAll("%20", "-").replaceAll("%2F", "-"));
				base = builder.toString();
			} else if (!forumStatus.isSMF1() && !forumStatus.isSMF2()) {
				if (forumStatus.isBB()) {
					builder = new StringBuilder();
					builder.append(base);
					builder.append("viewforum.php?f=");
					builder.append(sytariaId);
					base = builder.toString();
				} else if (forumStatus.isMB()) {
					builder = new StringBuilder();
					builder.append(base);
					builder.append("forumdisplay.php?fid=");
					builder.append(sytariaId);
					base = builder.toString();
				} else if (forumStatus.isPBS()) {
					builder = new StringBuilder();
					builder.append(base);
					builder.append("board/");
					builder.append(sytariaId);
					builder.append("/");
					builder.append(name);
					base = builder.toString();
				} else if (forumStatus.isKN4()) {
					builder = new StringBuilder();
					builder.append(base);
					builder.append("forum/");
					builder.append(sytariaId);
					base = builder.toString();
				} else if (forumStatus.isYUKU()) {
					builder = new StringBuilder();
					builder.append(base);
					builder.append("forums/");
					builder.append(sytariaId);
					base = builder.toString();
				}
			} else {
				builder = new StringBuilder();
				builder.append(base);
				builder.append("index.php?board=");
				builder.append(sytariaId);
				base = builder.toString();
			}

			// When no software type matches, the URL is just the slash-terminated forum base.
			url = base;
		}

		StringBuffer buffer = new StringBuffer();

		try {
			// URLDecoder also turns "+" into a space; if decoding throws, the undecoded URL is
			// returned instead.
			buffer.append(URLDecoder.decode(url, "utf-8"));
		} catch (Exception e) {
			buffer.append(url);
		}

		return buffer.toString();
	}
}
