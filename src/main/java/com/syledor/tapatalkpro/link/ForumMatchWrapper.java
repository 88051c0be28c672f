/*
 * Casts the value to LinkInfo and defers a ForumMatchCheck on it, so the type adjustment runs each
 * time the returned Observable is subscribed.
 */
package com.syledor.tapatalkpro.link;

import deeplink.LinkInfo;

import rx.Observable;
import rx.functions.Func1;

public final class ForumMatchWrapper implements Func1<Object, Observable<LinkInfo>> {
    private final ShareLinkResolver repo;

    public ForumMatchWrapper(ShareLinkResolver repo) {
        this.repo = repo;
    }

    @Override
    public Observable<LinkInfo> call(Object linkInfoObject) {
        return Observable.create(new ForumMatchCheck(repo, (LinkInfo) linkInfoObject));
    }
}
