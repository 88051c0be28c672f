/*
 * Casts the value to LinkInfo and defers a ThreadTypeResolver on it, which fills
 * params.intentBackTo when the returned Observable is subscribed.
 */
package com.syledor.tapatalkpro.link;

import deeplink.LinkInfo;

import rx.Observable;
import rx.functions.Func1;

public final class LinkResultWrapper implements Func1<Object, Observable<LinkInfo>> {
    private final ShareLinkResolver repo;

    public LinkResultWrapper(ShareLinkResolver repo) {
        this.repo = repo;
    }

    @Override
    public Observable<LinkInfo> call(Object linkInfoObject) {
        return Observable.create(new ThreadTypeResolver((LinkInfo) linkInfoObject));
    }
}
