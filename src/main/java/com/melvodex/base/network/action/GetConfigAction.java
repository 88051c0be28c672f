/*
 * execute sends get_config through the engine, on the calling thread or asynchronously as
 * callMethod says, and onResult handles the answer. A successful map is parsed into a ForumConfig,
 * set on the shared ForumStatus and saved under the forum's id. Only then is it reported, so the
 * callback already sees the new config.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import com.melvodex.base.config.ForumConfig;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.HashMap;
import java.util.LinkedHashMap;

import kf.ForumDataHelper;

/**
 * Loads a forum's config with the engine method "get_config": the config goes into the
 * ForumStatus and to disk, then to the callback.
 */
public final class GetConfigAction extends AbstractEngineCallback<Object> {

    public interface Callback {
        void onGetConfigSuccess(ForumStatus forumStatus);

        void onGetConfigFailed(int errorCode, String message);
    }

    public final Context context;
    public final ForumStatus forumStatus;
    public final MelvodexEngine.CallMethod callMethod;
    public final MelvodexEngine engine;
    /**
     * Set by the caller; while it is null, both success and failure are dropped silently.
     */
    public Callback callback;

    public GetConfigAction(Context context, ForumStatus forumStatus, MelvodexEngine.CallMethod callMethod) {
        this.context = context.getApplicationContext();
        this.forumStatus = forumStatus;
        this.callMethod = callMethod;
        this.engine = new MelvodexEngine(this, forumStatus, context, null);
    }

    public final void execute() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        if (callMethod == MelvodexEngine.CallMethod.ASNC) engine.sendAsync("get_config", params, MelvodexEngine.PluginType.XML);
        else engine.sendSync("get_config", params, MelvodexEngine.PluginType.XML);
    }

    @Override
    public void onResult(EngineResponse<Object> response) {
        Object answer = response.getResponse();
        // A successful response whose body is not a map also counts as a failure, reported with
        // the response's own reason and message.
        if (!response.isSuccess() || !(answer instanceof HashMap)) {
            if (callback != null) callback.onGetConfigFailed(response.getResultReason(), response.getErrorMessage());
            return;
        }
        // The same forum id keys the parsed config and the saved copy.
        int fid = forumStatus.getId();
        ForumConfig config = ForumConfig.parse(context, fid, (HashMap) answer);
        forumStatus.setConfig(config);
        ForumDataHelper.saveForumConfig(context, fid, config);
        if (callback != null) callback.onGetConfigSuccess(forumStatus);
    }
}
