/*
 * Turns the get_member_list reply for MemberPageFetcher into one OnlineUsersResult, emits it, and
 * completes.
 */
package app.forum;

import app.forum.action.OnlineUsersHandler;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import java.util.ArrayList;

import rx.Emitter;

public final class MemberPageHandler extends AbstractEngineCallback {
    public final MemberPageFetcher fetcher;
    public final Emitter emitter;

    public MemberPageHandler(MemberPageFetcher fetcher, Emitter emitter) {
        this.fetcher = fetcher;
        this.emitter = emitter;
    }

    @Override
    public final void onResult(EngineResponse engineResponse) {
        ArrayList members = this.fetcher.repo.parseMembers(engineResponse);
        OnlineUsersHandler.OnlineUsersResult onlineUsersResult = new OnlineUsersHandler.OnlineUsersResult();
        // Unlike the plain member handlers, this passes failure on. success, the error message and
        // the reason come from the reply, while users still holds whatever parseMembers found,
        // which may be an empty list.
        onlineUsersResult.success = engineResponse.isSuccess();
        onlineUsersResult.errorMessage = engineResponse.getErrorMessage();
        onlineUsersResult.reason = engineResponse.getResultReason();
        onlineUsersResult.users = members;
        this.emitter.onNext(onlineUsersResult);
        this.emitter.onCompleted();
    }
}
