package com.syledor.tapatalkpro.link;

import deeplink.LinkParams;
import rx.Observable;
import rx.Subscriber;

/**
 * The first step of resolving a link: reads what the URL itself says (UrlParser) into new
 * LinkParams and emits them once.
 */
public final class ActionContextHolder implements Observable.OnSubscribe<LinkParams> {
    public final String url;

    public ActionContextHolder(String url) {
        this.url = url;
    }

    @Override
    public void call(Subscriber<? super LinkParams> subscriber) {
        LinkParams params = new LinkParams();
        params.originUrl = url;
        UrlParser.parse(url).apply(params);
        subscriber.onNext(params);
        subscriber.onCompleted();
    }
}
