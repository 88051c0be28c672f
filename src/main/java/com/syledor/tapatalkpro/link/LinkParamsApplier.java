/*
 * Copies the VIP flag onto the incoming LinkParams and, for profile links, the stored profile URL.
 * It then returns an Observable that runs UrlResolver on those params when subscribed.
 */
package com.syledor.tapatalkpro.link;

import deeplink.LinkInfo;
import deeplink.LinkParams;

import rx.Observable;
import rx.functions.Func1;

public final class LinkParamsApplier implements Func1<Object, Observable<LinkInfo>> {
    private final ShareLinkResolver repo;
    private final boolean isVip;
    private final String profileUrl;

    public LinkParamsApplier(boolean isVip, String profileUrl, ShareLinkResolver repo) {
        this.isVip = isVip;
        this.profileUrl = profileUrl;
        this.repo = repo;
    }

    @Override
    public Observable<LinkInfo> call(final Object data) {
        LinkParams params = (LinkParams) data;
        params.isVip = this.isVip;
        // Only type 263, the forum profile route in LinkRouter, reads profileUrl.
        if (params.type == 263) {
            params.profileUrl = this.profileUrl;
        }
        return Observable.create(new UrlResolver(repo, params));
    }
}
