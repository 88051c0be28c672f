package com.melvodex.base.network.action;

/**
 * Routes a following-list response into FollowerFetcher as type 2, which also keeps the count.
 */
public final class FollowingListCallback extends AjaxClient.ResultCallback<Object> {
    public final FollowerFetcher fetcher;

    public FollowingListCallback(FollowerFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public final void onSuccess(Object result) {
        fetcher.handleResponse(2, result);
    }
}
