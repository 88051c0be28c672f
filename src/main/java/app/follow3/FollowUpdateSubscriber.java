/*
 * Redraws the fragment's follow list when an unfollow request emits its ApiResult. The result's
 * content is not read, and completion and errors are ignored.
 */
package app.follow3;

import app.api.ApiResult;

import rx.Subscriber;

public final class FollowUpdateSubscriber extends Subscriber<Object> {
    public final FollowListFragment fragment;

    public FollowUpdateSubscriber(FollowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object data) {
        ApiResult result = (ApiResult) data;
        fragment.adapter.notifyDataSetChanged();
    }
}
