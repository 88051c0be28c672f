/*
 * Hands a POST request's JSON-object reply to an AjaxClient.ResultCallback. The URL and params are
 * stored so that handleError, tagged PostObject, sees the request that failed. The decoded object
 * passes through the listener's parse, or stays raw without a listener, and its result goes to
 * onSuccess.
 */
package com.melvodex.base.network.action;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

import com.melvodex.base.network.engine.JsonObjectCallback;

public final class PostObjectCallback extends JsonObjectCallback {
    public final OkTkAjaxAction action;
    public final AjaxClient.ResultCallback listener;
    public final String key;
    /**
     * Read only when an error is reported.
     */
    public final HashMap params;

    public PostObjectCallback(OkTkAjaxAction okTkAjaxAction, AjaxClient.ResultCallback resultCallback, String url, HashMap hashMap) {
        this.action = okTkAjaxAction;
        this.listener = resultCallback;
        this.key = url;
        this.params = hashMap;
    }

    @Override
    public final Object asyncParseData(Object json) {
        JSONObject jSONObject = (JSONObject) json;
        AjaxClient.ResultCallback resultCallback = this.listener;
        return resultCallback != null ? resultCallback.parse(jSONObject) : jSONObject;
    }

    @Override
    public final void onError(Call call, Exception exc) {
        AjaxClient.ResultCallback resultCallback = this.listener;
        // With a null listener, the failure is dropped and handleError is not called.
        if (resultCallback != null) {
            OkTkAjaxAction.handleError(this.action, this.key, this.params, OkTkAjaxAction.Action.PostObject, resultCallback, call, exc);
        }
    }

    @Override
    public final void onResponse(Object result) {
        AjaxClient.ResultCallback resultCallback = this.listener;
        if (resultCallback != null) {
            resultCallback.onSuccess(result);
        }
    }
}
