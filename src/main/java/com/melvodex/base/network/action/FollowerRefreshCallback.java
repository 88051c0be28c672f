/*
 * Passes each reply to FollowerFetcher.handleResponse as type 3, which writes the count, floored
 * at zero, to "melvodex_follower_count" in default preferences.
 */
package com.melvodex.base.network.action;

public final class FollowerRefreshCallback extends AjaxClient.ResultCallback<Object> {
    public final FollowerFetcher fetcher;

    public FollowerRefreshCallback(FollowerFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public final void onSuccess(Object result) {
        fetcher.handleResponse(3, result);
    }
}
