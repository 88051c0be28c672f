/*
 * Passes each reply to FollowerFetcher.handleResponse as type 2, which also saves the count
 * through AvatarManager.saveFollowerCount.
 */
package com.melvodex.base.network.action;

public final class FollowerCountCallback extends AjaxClient.ResultCallback<Object> {
    public final FollowerFetcher fetcher;

    public FollowerCountCallback(FollowerFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public final void onSuccess(Object result) {
        fetcher.handleResponse(2, result);
    }
}
