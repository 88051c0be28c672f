/*
 * Turns the reply to InactiveUsersFetcher's m_get_inactive_users request into one ApprovalResult
 * whose data is the parsed member list, then emits it and completes.
 */
package app.forum;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import java.util.HashMap;

import rx.Emitter;
import app.util.ResponseMap;

public final class ModActionHandler extends AbstractEngineCallback {
    public final InactiveUsersFetcher fetcher;
    public final Emitter emitter;

    public ModActionHandler(InactiveUsersFetcher fetcher, Emitter emitter) {
        this.fetcher = fetcher;
        this.emitter = emitter;
    }

    @Override
    public final void onResult(EngineResponse engineResponse) {
        HashMap hashMap = (HashMap) engineResponse.getResponse();
        ResponseMap responseMap = new ResponseMap(hashMap);
        Boolean b = responseMap.optBoolean(Boolean.TRUE, "is_login_mod");
        ForumMemberRepository.ApprovalResult approvalResult = new ForumMemberRepository.ApprovalResult(b);
        // success comes from the reply's result key, whether or not any members get parsed.
        approvalResult.success = responseMap.getBoolean("result");
        responseMap.getString("result_text");
        // Members are parsed only when the moderator flag is true. Otherwise data stays null, so
        // subscribers should check loginMod before reading it.
        if (b.booleanValue()) {
            approvalResult.data = this.fetcher.repo.parseMembers(engineResponse);
        }
        this.emitter.onNext(approvalResult);
        this.emitter.onCompleted();
    }
}
