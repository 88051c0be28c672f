package com.syledor.tapatalkpro.link;

import com.melvodex.base.forum.ForumStatus;

import java.util.ArrayList;

import deeplink.LinkInfo;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

public final class ForumIdResolver implements Func1<Object, Observable<IdLookup.IdLookupResult>> {

    private final LinkInfo linkInfo;
    private final ForumRepo repo;

    public ForumIdResolver(ForumRepo repo, LinkInfo linkInfo) {
        this.repo = repo;
        this.linkInfo = linkInfo;
    }

    @Override
    public Observable<IdLookup.IdLookupResult> call(final Object forumStatusObject) {
        // Forums that do not support id lookup by URL yield an empty result, which TopicIdResolver
        // leaves unchanged.
        ForumStatus forumStatus = (ForumStatus) forumStatusObject;
        Observable<IdLookup.IdLookupResult> observable;
        if (forumStatus.isGetIdByUrl()) {
            IdLookup idLookup = new IdLookup(repo.context, forumStatus);
            // The link URL is split into parts for the lookup request.
            ArrayList urlParts = android.support.v4.media.session.f_2.f(linkInfo.getLinkUrl());
            observable = Observable.create(
                    new IdLookupSubscriber(idLookup, urlParts),
                    Emitter.BackpressureMode.BUFFER
                            );
        } else {
            observable = Observable.just(new IdLookup.IdLookupResult());
        }
        return observable;
    }
}
