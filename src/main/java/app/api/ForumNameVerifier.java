/*
 * Sends a forum handle to the verify-name endpoint and emits the parsed response, or null for a
 * non-JSON reply, through ResultEmitterCallback.
 */
package app.api;

import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.EngineUrlBuilder;
import com.melvodex.base.network.engine.ParsedResponse;

import rx.Emitter;
import rx.functions.Action1;

public final class ForumNameVerifier implements Action1<Emitter<ParsedResponse>> {

    public final VerifyContext verifyContext;
    public final String handle;

    public ForumNameVerifier(VerifyContext verifyContext, String handle) {
        this.verifyContext = verifyContext;
        this.handle = handle;
    }

    @Override
    public void call(Emitter<ParsedResponse> emitter) {
        String verify_url = EngineUrlBuilder.buildUrl(verifyContext.context, "https://sso.forumhost.example/api/ttg/forum/verify_name", true, true, true);
        // Adds the handle as the handle query parameter after the base parameters built above.
        verify_url += "&handle=" + handle;
        new OkTkAjaxAction(verifyContext.context).get(verify_url, new ResultEmitterCallback(emitter));
    }

}
