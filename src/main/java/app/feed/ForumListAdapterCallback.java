package app.feed;

import app.api.ApiResult;

import rx.Subscriber;

/**
 * Subscriber for the feed menu's "unfollow user" call; the card list is already redrawn when the
 * call is sent, so the answer is not used.
 */
public final class ForumListAdapterCallback extends Subscriber<ApiResult> {

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onNext(ApiResult result) {
    }
}
