/*
 * Receives the get_member_list reply for MemberListRetryFetcher, parses it with the repository's
 * parseMembers, and emits the list, which is empty rather than null when the reply holds no
 * members. It then completes.
 */
package app.forum;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import java.util.ArrayList;

import rx.Emitter;

public final class MemberListRetryHandler extends AbstractEngineCallback {
    public final MemberListRetryFetcher fetcher;
    public final Emitter emitter;

    public MemberListRetryHandler(MemberListRetryFetcher fetcher, Emitter emitter) {
        this.fetcher = fetcher;
        this.emitter = emitter;
    }

    @Override
    public final void onResult(EngineResponse engineResponse) {
        ArrayList members = this.fetcher.repo.parseMembers(engineResponse);
        this.emitter.onNext(members);
        this.emitter.onCompleted();
    }
}
