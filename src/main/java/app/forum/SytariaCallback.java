/*
 * Carries the SubscribedForumSync stage and its emitter to SytariaFetcher. onResult reads both, to
 * reach the loader and to emit the merged list.
 */
package app.forum;

import rx.Emitter;

public final class SytariaCallback implements SytariaFetcher.SytariaFetchCallback {
    public final SubscribedForumSync subscribedForumSync;
    public final Emitter emitter;

    public SytariaCallback(SubscribedForumSync subscribedForumSync, Emitter emitter) {
        this.subscribedForumSync = subscribedForumSync;
        this.emitter = emitter;
    }
}
