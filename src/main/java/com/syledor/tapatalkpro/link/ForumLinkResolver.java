/*
 * Runs a second resolution step for links of type 0 or 65536 that belong to a known forum. The
 * forum's status is loaded, ids are looked up by URL when the forum supports it, and
 * TopicIdResolver rewrites the LinkInfo's type and ids in place. Other links pass through
 * unchanged.
 */
package com.syledor.tapatalkpro.link;

import com.melvodex.base.model.MelvodexForum;

import deeplink.LinkInfo;

import rx.Observable;
import rx.functions.Func1;

/**
 * 类型为0或65536的论坛链接，
 * 通过论坛按url查询主题、帖子或子版块id
 */
public final class ForumLinkResolver implements Func1<Object, Observable<LinkInfo>> {
    private final ShareLinkResolver repo;

    public ForumLinkResolver(ShareLinkResolver repo) {
        this.repo = repo;
    }

    @Override
    public Observable<LinkInfo> call(final Object linkObject) {
        final LinkInfo linkInfo = (LinkInfo) linkObject;
        final int type = linkInfo.params.type;
        if (type != 0 && type != 65536) {
            return Observable.just(linkInfo);
        }
        MelvodexForum newForum = linkInfo.forum;
        // A missing forum or a forum id of 0 leaves nothing to query, so the link is emitted as it
        // is.
        if (newForum == null || newForum.getId().intValue() == 0) {
            return Observable.just(linkInfo);
        }
        Observable<LinkInfo> observable =
                Observable.just(linkInfo.forum)
                        .flatMap(new ForumLookup(repo))
                        .flatMap(new ForumIdResolver(repo, linkInfo))
                        .map(new TopicIdResolver(linkInfo));
        return observable;
    }
}
