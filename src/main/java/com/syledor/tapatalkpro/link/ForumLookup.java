package com.syledor.tapatalkpro.link;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;

import app.util.ForumRegistry;

import rx.Observable;
import rx.functions.Func1;

public final class ForumLookup implements Func1<Object, Observable<ForumStatus>> {

    private final ShareLinkResolver repo;

    public ForumLookup(ShareLinkResolver repo) {
        this.repo = repo;
    }

    @Override
    public Observable<ForumStatus> call(final Object forumObject) {
        // Loads the forum's status for the given forum; the argument must be a MelvodexForum.
        return ForumRegistry.ForumRouter.INSTANCE.loadForumStatus(repo.context, (MelvodexForum) forumObject);
    }
}
