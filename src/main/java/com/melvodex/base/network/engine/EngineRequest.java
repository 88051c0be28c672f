/*
 * Builds and starts one engine call. execute records the method, params and plugin type, picks
 * JsonEngine for the JSON plugin type and ForumEngine otherwise, copies the timeouts, and wraps
 * this request in a TrackedEngineListener so that results reach listener. If starting the call
 * throws, a failed EngineResponse with a default error message goes to listener directly.
 */
package com.melvodex.base.network.engine;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;

import java.util.Arrays;
import java.util.List;

public final class EngineRequest {

    public final EngineCallback listener;
    public final ForumStatus forumStatus;
    public final Context context;
    public final ResultConverter processor;

    /**
     * Methods whose successful results TrackedEngineListener logs as ad-page events.
     */
    public static final List<String> adPageMethods = Arrays.asList("get_thread", "get_thread_by_post",
            "get_thread_by_unread", "get_announcement", "get_topic", "get_unread_topic", "get_latest_topic",
            "get_participated_topic", "get_subscribed_topic");

    public BaseEngineRequest engineTask;
    /**
     * Copied to the task only when both timeouts are non-zero; if either is 0, the task keeps its
     * own values.
     */
    public int connectTimeout;
    public int readTimeout;
    public String method = "";
    public Object params = new Object();
    public MelvodexEngine.PluginType pluginType;
    public int page;
    public int perPage;

    public EngineRequest(EngineCallback listener, ForumStatus forumStatus, Context context,
                  ResultConverter converter) {
        this.listener = listener;
        this.forumStatus = forumStatus;
        // Keeps the application context so that a short-lived context passed in is not retained;
        // context must be non-null.
        this.context = context.getApplicationContext();
        this.processor = converter;
    }

    public final void execute(String method, Object params, MelvodexEngine.CallMethod m,
                       MelvodexEngine.PluginType pluginType) {
        this.method = method;
        this.params = params;
        this.pluginType = pluginType;

        if (pluginType == MelvodexEngine.PluginType.JSON) {
            engineTask = new JsonEngine(context, forumStatus, listener, processor, method, params);
        } else {
            engineTask = new ForumEngine(context, forumStatus, listener, processor, method, params);
        }
        if (connectTimeout != 0 && readTimeout != 0) {
            engineTask.connectTimeout = connectTimeout;
            engineTask.readTimeout = readTimeout;
        }

        try {
            // Set before execute so that both the sync and async paths report through it.
            engineTask.callback = new TrackedEngineListener(this);
            // Any value other than ASNC, including null, runs synchronously.
            if (MelvodexEngine.CallMethod.ASNC == m) {
                engineTask.execute(MelvodexEngine.CallMethod.ASNC);
            } else {
                engineTask.execute(MelvodexEngine.CallMethod.SNC);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only failures thrown while starting the call land here; forumStatus must be non-null
            // because its melvodexForum is read for the message.
            EngineResponse engineResult = new EngineResponse();
            engineResult.setMethod(this.method);
            engineResult.setPluginType(this.pluginType);
            engineResult.setErrorMessage(
                    EngineResponse.defaultErrorMsg(
                            context,
                            this.method,
                            forumStatus.melvodexForum, e)
            );
            engineResult.setSuccess(false);
            if (listener != null) listener.onResult(engineResult);
        }
    }
}
