/*
 * Engine callback for a moderator login. The constructor creates an engine that reports back to
 * this instance. onResult either registers the forum and posts a login-mode event, or shows the
 * server's message. The listener must be set before a response arrives, because onResult casts it
 * to LoginModClickListener.ForumLoginListener and reaches its outer click listener.
 */
package app.social;

import android.app.Activity;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.HashMap;

import app.forum.actions2.LoginModClickListener;
import app.util.ForumRegistry;
import app.util.RequestParams;
import app.util.ResponseMap;
import app.util.StringUtils;
import app.util.ToastUtils;

public final class LoginEngineCallback implements EngineCallback {
    public final MelvodexEngine engine;
    public final ForumStatus forumStatus;
    /**
     * Set by setHandled and returned by isHandled, and never reset here.
     */
    public boolean loginFinished;
    public LoginResultListener listener;

    public interface LoginResultListener {
    }

    public LoginEngineCallback(Activity activity, ForumStatus forumStatus) {
        this.engine = new MelvodexEngine(this, forumStatus, activity, null);
        this.forumStatus = forumStatus;
    }

    @Override
    public final void setHandled(boolean z) {
        this.loginFinished = true;
    }

    @Override
    public final void onResult(EngineResponse engineResponse) {
        HashMap hashMap = (HashMap) engineResponse.getResponse();
        ResponseMap responseMap = new ResponseMap(hashMap);
        // One flag drives both the registry update and the success call below, so the two always
        // agree.
        boolean success = responseMap.getBoolean("result");
        if (success) {
            ForumRegistry forumRegistry = ForumRegistry.ForumRegistryHolder.INSTANCE;
            ForumStatus forumStatus = this.forumStatus;
            forumRegistry.addForum(forumStatus);
            int id = forumStatus.getId();
            // The event carries the forum id under the key forumid.
            RequestParams requestParams = new RequestParams("com.syledor.tapatalkpro.activity|login_mode_request");
            requestParams.putInt(id, "forumid");
            kotlin.reflect.q_2.postEvent(requestParams);
        }
        LoginResultListener loginResultListener = this.listener;
        String resultText = responseMap.getString("result_text");
        LoginModClickListener loginModClickListener = ((LoginModClickListener.ForumLoginListener) loginResultListener).outer;
        // A failure with an empty result_text stays silent: there is no toast and no callback.
        if (success) {
            loginModClickListener.callback.onLoginSuccess();
        } else if (!StringUtils.isEmpty(resultText)) {
            ToastUtils.showShortToast(loginModClickListener.activity, resultText);
        }
    }

    @Override
    public final boolean isHandled() {
        return this.loginFinished;
    }
}
