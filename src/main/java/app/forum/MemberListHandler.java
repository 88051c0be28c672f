/*
 * Receives the get_member_list reply for MemberListFetcher, parses it with the repository's
 * parseMembers, and emits the list, which is empty rather than null when the reply holds no
 * members. It then completes.
 */
package app.forum;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import java.util.ArrayList;

import rx.Emitter;

public final class MemberListHandler extends AbstractEngineCallback {
    public final MemberListFetcher fetcher;
    public final Emitter emitter;

    public MemberListHandler(MemberListFetcher fetcher, Emitter emitter) {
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
