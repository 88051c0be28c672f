/*
 * Adjusts a link's route type by comparing its URL with its forum, then emits the same LinkInfo
 * once and completes. Links judged to point at a forum's root or index page become 256. Other
 * types from 256 to 263 whose URL lacks the forum's reduced address become 65536. Last, a path
 * containing any entry of the forum's comma-separated ignore list becomes 65536, overriding both
 * earlier steps.
 */
package com.syledor.tapatalkpro.link;

import com.melvodex.base.model.MelvodexForum;

import java.net.URI;

import app.util.StringUtils;
import deeplink.LinkInfo;

import rx.Observable;
import rx.Subscriber;

public final class ForumMatchCheck implements Observable.OnSubscribe<LinkInfo> {

    private final LinkInfo linkInfo;
    private final ShareLinkResolver repo;

    public ForumMatchCheck(ShareLinkResolver repo, LinkInfo linkInfo) {
        this.repo = repo;
        this.linkInfo = linkInfo;
    }

    @Override
    public void call(Subscriber<? super LinkInfo> subscriber) {

        boolean isLinkDot = getIsLinkDot(linkInfo);
        if (isLinkDot) {
            linkInfo.params.type = 256;
        } else {
            if (linkInfo.params.type >= 256 && linkInfo.params.type <= 263) {
                MelvodexForum forum = linkInfo.forum;
                if (forum != null) {
                    String forumUrl = forum.getUrl();
                    if (forumUrl.startsWith("https://")) {
                        forumUrl = forumUrl.replace("https://", "");
                    } else if (forumUrl.startsWith("http://")) {
                        forumUrl = forumUrl.replace("http://", "");
                    }
                    if (forumUrl.contains("www.")) {
                        forumUrl = forumUrl.replace("www.", "");
                    }
                    if (forumUrl.contains("/forums")) {
                        forumUrl = forumUrl.replace("/forums", "");
                    }
                    // A null link URL keeps the current type; otherwise a URL not containing the
                    // reduced forum address is treated as foreign.
                    if (linkInfo.getLinkUrl() != null && !linkInfo.getLinkUrl().contains(forumUrl)) {
                        linkInfo.params.type = 65536;
                    }
                }
            }
        }

        boolean shouldLoadAsWV = false;
        if (linkInfo.forum != null && (!StringUtils.isEmpty(linkInfo.forum.getIgnoreStr()))) {
            String ignored = linkInfo.forum.getIgnoreStr();
            if ((!StringUtils.isEmpty(ignored))) {
                // Each entry is wrapped in slashes before matching, so "wiki" becomes "/wiki/" and
                // matches a path containing /wiki/page but not /wikipedia.
                String ss[] = ignored.split(",");
                for (String s : ss) {
                    if (!s.startsWith("/")) {
                        s = "/" + s;
                    }
                    if (!s.endsWith("/")) {
                        s = s + "/";
                    }
                    if (this.linkInfo.params != null && this.linkInfo.params.path != null) {
                        if (this.linkInfo.params.path.contains(s)) {
                            shouldLoadAsWV = true;
                            break;
                        }
                    }
                }
            }
        }
        if (shouldLoadAsWV) {
            linkInfo.params.type = 65536;
        }
        subscriber.onNext(linkInfo);
        subscriber.onCompleted();
    }

    /**
     * Root-page test, which needs a link URL, a forum and a nonzero forum id. Types 257 to 263 are
     * never root. A URL ending in one of the listed index pages, or a type of 0, always is.
     * Anything else falls through to isLinkDot.
     */
    private static boolean getIsLinkDot(LinkInfo linkInfo) {
        boolean result = false;
        String linkUrl = linkInfo.getLinkUrl();
        if (linkUrl != null && linkInfo.forum != null && !(linkInfo.forum.getId().intValue() == 0)) {
            int type = linkInfo.params.type;
            if (type >= 257 && type <= 263) {
                result = false;
            } else if (linkUrl.endsWith("location=index") ||
                    linkUrl.endsWith("index.php") ||
                    linkUrl.endsWith("index.php/forum/index") ||
                    linkUrl.endsWith("activity.php") ||
                    linkUrl.endsWith("forums.php")) {
                result = true;
            } else if (linkInfo.params.type == 0) {
                result = true;
            } else {
                result = isLinkDot(linkUrl, linkInfo.forum);
            }
        }
        return result;
    }

    /**
     * True when the URL's path is "/" or empty, or when the URL equals the forum URL ignoring case
     * once both end in a slash, so addresses differing only by a trailing slash and letter case
     * match. Any exception, such as URI.create rejecting a malformed URL, gives false.
     */
    private static boolean isLinkDot(String url, MelvodexForum forum) {
        try {
            URI uri = URI.create(url);
            String path = uri.getPath();
            if ("/".equals(path)) {
                return true;
            } else if ("".endsWith(path)) {
                return true;
            } else {
                if (forum == null) {
                    return false;
                }
                String forumUrl = forum.getUrl();
                if (!url.endsWith("/")) {
                    url = url + "/";
                }
                //格式化 forum url 增加"/"
                if (!StringUtils.isEmpty(forumUrl) && !forumUrl.endsWith("/")) {
                    forumUrl = forumUrl + "/";
                }
                if (url.equalsIgnoreCase(forumUrl)) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
