/*
 * Turns the server reply to an approve-user request into one ApprovalResult, emits it, and
 * completes the emitter that ForumMemberRepository.approveUser passed in.
 */
package app.forum;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import java.util.HashMap;

import rx.Emitter;
import app.util.ResponseMap;

public final class ApproveUserHandler extends AbstractEngineCallback {
    public final Emitter emitter;

    public ApproveUserHandler(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onResult(EngineResponse engineResponse) {
        HashMap hashMap = (HashMap) engineResponse.getResponse();
        ResponseMap responseMap = new ResponseMap(hashMap);
        // Boolean.TRUE is given as the fallback when is_login_mod is missing.
        Boolean b = responseMap.optBoolean(Boolean.TRUE, "is_login_mod");
        ForumMemberRepository.ApprovalResult approvalResult = new ForumMemberRepository.ApprovalResult(b);
        approvalResult.success = responseMap.getBoolean("result");
        responseMap.getString("result_text");
        // data is filled only when the moderator flag is true. Otherwise it stays null, and
        // callers can rely only on success and loginMod.
        if (b.booleanValue()) {
            approvalResult.data = responseMap.getBoolean("result");
        }
        this.emitter.onNext(approvalResult);
        this.emitter.onCompleted();
    }
}
