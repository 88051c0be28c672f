/*
 * Walks every match of BBcodeUtil's linkPattern in the message and emits one link string per
 * usable match to the subscriber, then completes. A match with a non-empty first group is a url
 * with optional text in the second group: its url-to-text pair goes into the caller's linkMap, and
 * a LinkItem may be added to linkBeans. Otherwise the third group, if non-empty, is emitted on its
 * own.
 */
package com.melvodex.postlib.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

import app.util.StringUtils;

import app.topic2.LinkItem;

public final class LinkExtractor implements Observable.OnSubscribe {
    public final String $message;
    public final ArrayList $linkBeans;
    public final HashMap $linkMap;
    public final BBcodeUtil $domainLink;

    public LinkExtractor(BBcodeUtil domainLink, String message, ArrayList linkBeans, HashMap linkMap) {
        this.$domainLink = domainLink;
        this.$message = message;
        this.$linkBeans = linkBeans;
        this.$linkMap = linkMap;
    }

    @Override
    public final void call(Object o) {
        Observer it = (Subscriber) o;
        Matcher matcher = this.$domainLink.linkPattern.matcher(this.$message);
        while (matcher.find()) {
            if (StringUtils.isNotEmpty(matcher.group(1))) {
                // Matches whose text begins with "[img" in any letter case are dropped entirely:
                // no map entry, no LinkItem, nothing emitted.
                if (StringUtils.isNotEmpty(matcher.group(2)) && matcher.group(2).toLowerCase().startsWith("[img".toLowerCase())) continue;
                // long link texts are kept as link items
                if (StringUtils.isNotEmpty(matcher.group(2)) && matcher.group(2).length() > 60) {
                    matcher.group(2);
                    String longText = matcher.group(2);
                    LinkItem linkItem = new LinkItem(longText);
                    this.$linkBeans.add(linkItem);
                }
                String url = matcher.group(1);
                String tag = matcher.group(2);
                // Only the url is emitted, and its text stays reachable through linkMap. A later
                // match with the same url replaces the earlier text, and a group that took no part
                // in the match is stored as null.
                this.$linkMap.put(url, tag);
                it.onNext(matcher.group(1));
                continue;
            }
            if (StringUtils.isNotEmpty(matcher.group(3))) {
                it.onNext(matcher.group(3));
            }
        }
        it.onCompleted();
    }
}
