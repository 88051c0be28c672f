package com.melvodex.base.network.engine;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;

import app.util.StringUtils;

/**
 * One call of a forum engine method: the subclass builds the URL and the HTTP call
 * ({@link ForumEngine} XML-RPC, {@link JsonEngine} JSON); the HTTP callback ({@link #handler})
 * reports back through {@link #callback}.
 */
public abstract class BaseEngineRequest {

    /** Where a finished call reports; set by {@link EngineRequest} before execute. */
    public interface EngineCallback {
        void onSuccess(EngineResponse response);

        void onError(Exception e);
    }

    public final Context context;
    public ForumStatus forumStatus;
    /** The listener of the caller, kept for the auto-login check. */
    public final com.melvodex.base.network.engine.EngineCallback requestInfo;
    public final ResultConverter responseParser;
    public final String methodName;
    /** The parameters: an Object[] for XML-RPC, a LinkedHashMap for JSON. */
    public final Object tag;
    public final String url;

    public EngineCallback callback;
    public Callback handler;
    public RequestCall call;
    public MelvodexEngine.CallMethod method;
    public int connectTimeout = 30000;
    public int readTimeout = 30000;
    /** Whether the server said the call ran logged in (the Mobiquo login header). */
    public boolean finished;
    public boolean userTypeChanged;

    public BaseEngineRequest(Context context, ForumStatus forumStatus,
                             com.melvodex.base.network.engine.EngineCallback callback,
                             ResultConverter converter, String methodName, Object tag) {
        this.context = context;
        this.forumStatus = forumStatus;
        this.requestInfo = callback;
        this.responseParser = converter;
        this.methodName = methodName;
        this.tag = tag;
        this.url = buildUrl();
    }

    public abstract void execute(MelvodexEngine.CallMethod method);

    public abstract String buildUrl();

    /** The forum's cookies go with every call, so the forum session carries over. */
    public HashMap<String, String> buildHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        if (forumStatus != null) {
            String cookie = forumStatus.getCookie();
            if (!StringUtils.isEmpty(cookie)) headers.put("Cookie", cookie);
        }
        return headers;
    }

    public final void setTimeouts(int connectTimeout, int readTimeout) {
        if (call == null) return;
        call.connTimeOut(connectTimeout).readTimeOut(readTimeout).writeTimeOut(readTimeout);
    }

    public final synchronized void setFinished(boolean finished) {
        this.finished = finished;
    }

    /** Stamps the method on the result; a failure without a message gets the default one. */
    public void processResponse(boolean forumCall, EngineResponse response) {
        response.setMethod(methodName);
        if (!response.isSuccess() && StringUtils.isEmpty(response.getErrorMessage())) {
            response.setErrorMessage(EngineResponse.defaultErrorMsg(context, methodName,
                    forumStatus == null ? null : forumStatus.melvodexForum, null));
        }
    }

    public void reportError(Exception e) {
        android.util.Log.w("Engine", methodName + " failed: " + e);
    }
}
