package com.syledor.tapatalkpro.link;

import rx.Observable;
import rx.functions.Func1;

public final class ContentLoader implements Func1<Object, Observable<String>> {

    private final ForumRepo forumRepo;

    public ContentLoader(ForumRepo forumRepo) {
        this.forumRepo = forumRepo;
    }

    @Override
    public Observable<String> call(Object url) {
        // The argument must be a String URL or the cast throws.
        return Observable.create(new ActionContextHolder((String) url));
    }
}
