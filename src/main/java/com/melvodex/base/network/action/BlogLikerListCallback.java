package com.melvodex.base.network.action;

/**
 * Routes a blog-liker response into FollowerFetcher as type 1, which only builds the user list.
 */
public final class BlogLikerListCallback extends AjaxClient.ResultCallback<Object> {
    public final FollowerFetcher fetcher;

    public BlogLikerListCallback(FollowerFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public final void onSuccess(Object result) {
        fetcher.handleResponse(1, result);
    }
}
