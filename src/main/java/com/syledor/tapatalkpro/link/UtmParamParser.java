/*
 * Parses a shared link into a LinkOpenModeBean and emits it once. Placeholder inputs, either empty
 * or a bare scheme prefix, get open mode 7. For other inputs, the URL-decoded query pairs are
 * scanned before UrlParser fills in the rest, and a failure in decoding or parsing goes to
 * onError.
 */
package com.syledor.tapatalkpro.link;

import app.forum.model.LinkOpenModeBean;
import app.util.StringUtils;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;

public final class UtmParamParser implements Observable.OnSubscribe {
	public final String url;

	public UtmParamParser(String url) {
		this.url = url;
	}

	@Override
	public final void call(Object o) {
		Subscriber subscriber = (Subscriber) o;
		LinkOpenModeBean linkOpenModeBean = new LinkOpenModeBean(this.url);
		if (!StringUtils.isEmpty(this.url) && !"melvodex://".equalsIgnoreCase(this.url) && !"tapa://".equalsIgnoreCase(this.url) && !"http://".equals(this.url)) {
			try {
				String decoded = URLDecoder.decode(this.url, "utf-8");
				// Each match is a key=value pair that follows ? or &, so "?utm_campaign=abc&x=1"
				// yields the groups (utm_campaign, abc) and then (x, 1).
				Matcher matcher = Pattern.compile("([\\?|&])(.+?)=([^&?]*)").matcher(decoded);
				while (matcher.find()) {
					if ("utm_campaign".equalsIgnoreCase(matcher.group(2).trim())) {
						linkOpenModeBean.shareUrl = matcher.group(3).trim();
					}

					if ("utm_piwikid".equalsIgnoreCase(matcher.group(2).trim())) {
						linkOpenModeBean.shareTitle = matcher.group(3).trim();
					}

					try {
						// Unlike the utm keys, this check is case-sensitive and the groups are not
						// trimmed.
						if ("location".equals(matcher.group(2)) && "app_resubscribe".equals(matcher.group(3))) {
							linkOpenModeBean.openMode = 9;
						}
					} catch (Exception e) {
					}
				}

				UrlParser.parse(decoded).applyTo(linkOpenModeBean);
				subscriber.onNext(linkOpenModeBean);
				subscriber.onCompleted();
			} catch (Exception e) {
				subscriber.onError(e);
			}
		} else {
			linkOpenModeBean.openMode = 7;
			subscriber.onNext(linkOpenModeBean);
			subscriber.onCompleted();
		}
	}
}
