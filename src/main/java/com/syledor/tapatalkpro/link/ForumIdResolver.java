/*
 * Turns a loaded ForumStatus into an Observable of one lookup result for the current link. When
 * the forum resolves ids by URL, a LinkSession bound to the resolver's context and that status is
 * handed to IdByUrlLoader with a list built from the link URL. Otherwise an empty LinkResult is
 * emitted at once. ForumLinkResolver passes the result on to TopicIdResolver.
 */
package com.syledor.tapatalkpro.link;

import com.melvodex.base.forum.ForumStatus;

import java.util.ArrayList;

import deeplink.LinkInfo;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

public final class ForumIdResolver implements Func1<Object, Observable<LinkSession.LinkResult>> {

    private final LinkInfo linkInfo;
    private final ShareLinkResolver repo;

    public ForumIdResolver(ShareLinkResolver repo, LinkInfo linkInfo) {
        this.repo = repo;
        this.linkInfo = linkInfo;
    }

    @Override
    public Observable<LinkSession.LinkResult> call(final Object forumStatusObject) {
        ForumStatus forumStatus = (ForumStatus) forumStatusObject;
        Observable<LinkSession.LinkResult> observable;
        if (forumStatus.isGetIdByUrl()) {
            LinkSession idLookup = new LinkSession(repo.context, forumStatus);
            ArrayList urlParts = android.support.v4.media.session.f_2.listOf(linkInfo.getLinkUrl());
            // BUFFER keeps every value the loader emits until downstream requests it, so no result
            // is dropped.
            observable = Observable.create(
                    new IdByUrlLoader(idLookup, urlParts),
                    Emitter.BackpressureMode.BUFFER
                            );
        } else {
            observable = Observable.just(new LinkSession.LinkResult());
        }
        return observable;
    }
}
