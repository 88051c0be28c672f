/*
 * Casts each incoming value to a String URL and returns an Observable whose subscription runs an
 * ActionContextHolder built from that URL to emit LinkParams.
 */
package com.syledor.tapatalkpro.link;

import rx.Observable;
import rx.functions.Func1;

import deeplink.LinkParams;

public final class ContentLoader implements Func1<Object, Observable<LinkParams>> {

    private final ShareLinkResolver forumRepo;

    public ContentLoader(ShareLinkResolver forumRepo) {
        this.forumRepo = forumRepo;
    }

    @Override
    public Observable<LinkParams> call(Object url) {
        return Observable.create(new ActionContextHolder((String) url));
    }
}
