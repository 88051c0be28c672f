/*
 * Chooses the LinkConfigCallback that will interpret a url: null or undecodable urls get the
 * default consumer, short links and known site paths get their dedicated parsers, and everything
 * else goes to z_2. Routing checks use the raw url, while most parsers receive the decoded,
 * trimmed copy.
 */
package com.syledor.tapatalkpro.link;

import android.net.Uri;

import java.net.URLDecoder;
import java.util.Locale;

import deeplink.LinkParams;
import shortlink.ShortLink;


public final class UrlParser {
    public static LinkConfigCallback parse(String url) {
        if (url == null) {
            return new DefaultLinkConsumer();
        }
        String urlTmp;
        try {
            urlTmp = URLDecoder.decode(url, "utf-8").trim();
        } catch (Exception unused) {
            return new DefaultLinkConsumer();
        }
        // A channel parameter is stripped, e.g. topic?channel=abc becomes topic? and then topic;
        // the second replaceAll removes every '?' in the string.
        if (url.toLowerCase(Locale.US).contains("channel")) {
            urlTmp = urlTmp.replaceAll("channel=(\\w+)", "");
            if (urlTmp.endsWith("?")) {
                urlTmp = urlTmp.replaceAll("\\?", "");
            }
        }
        boolean isShortLink = url.toLowerCase().contains("r.forumlink.example");
        if (isShortLink) {
            if (url.toLowerCase().contains("r.forumlink.example/sharelink/topic")) {
                // Topic share links are parsed from their url query parameter as Uri decodes it,
                // not from the whole link.
                return new com.android.billingclient.api.z_2(Uri.parse(url).getQueryParameter("url"));
            }
            // Known forumlink.example topic, forum and user paths and the bare site go to
            // MelvodexUrlRegular; everything else falls through.
            return new ShortLink(urlTmp);
        } else if (url.startsWith("http://forumlink.example/topic") || url.startsWith("https://forumlink.example/topic")
                || url.startsWith("http://www.forumlink.example/topic") || url.startsWith("https://www.forumlink.example/topic")
                || url.startsWith("http://forumlink.example/forum") || url.startsWith("https://forumlink.example/forum")
                || url.startsWith("http://www.forumlink.example/forum") || url.startsWith("https://www.forumlink.example/forum")
                || url.startsWith("http://forumlink.example/user") || url.startsWith("https://forumlink.example/user")
                || url.startsWith("http://www.forumlink.example/user") || url.startsWith("https://www.forumlink.example/user") || "https://www.forumlink.example".equals(url) || "http://www.forumlink.example".equals(url)) {
            // The prefix checks above are case-sensitive, and the bare site matches only exactly,
            // with no trailing slash.
            return new MelvodexUrlRegular(urlTmp);
        }
        return new com.android.billingclient.api.z_2(urlTmp);
    }

    public static final class DefaultLinkConsumer implements LinkConfigCallback {
        @Override
        public final void apply(LinkParams linkClick) {
            // Fallback target for null or undecodable input: the site root with type 65536.
            linkClick.linkUrl = "https://www.forumlink.example";
            linkClick.type = 65536;
        }
    }
}
