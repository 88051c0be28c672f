/*
 * Hands a POST request's JSON-array reply to an AjaxClient.ResultCallback. It keeps the URL and
 * the posted params so that failures are reported with them through handleError, tagged PostArray.
 * On success, the listener's parse result reaches onSuccess. When there is no listener, the raw
 * array is the result instead.
 */
package com.melvodex.base.network.action;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONArray;

import com.melvodex.base.network.engine.JsonArrayCallback;

public final class PostArrayCallback extends JsonArrayCallback {
    public final OkTkAjaxAction action;
    public final AjaxClient.ResultCallback listener;
    public final String key;
    /**
     * Kept only so that error reporting can resend or describe the same request data.
     */
    public final HashMap params;

    public PostArrayCallback(OkTkAjaxAction okTkAjaxAction, AjaxClient.ResultCallback resultCallback, String url, HashMap hashMap) {
        this.action = okTkAjaxAction;
        this.listener = resultCallback;
        this.key = url;
        this.params = hashMap;
    }

    @Override
    public final Object asyncParseData(Object json) {
        JSONArray jSONArray = (JSONArray) json;
        AjaxClient.ResultCallback resultCallback = this.listener;
        return resultCallback != null ? resultCallback.parse(jSONArray) : jSONArray;
    }

    @Override
    public final void onError(Call call, Exception exc) {
        // Called whether or not the listener is null, so handleError receives the listener exactly
        // as stored.
        OkTkAjaxAction.handleError(this.action, this.key, this.params, OkTkAjaxAction.Action.PostArray, this.listener, call, exc);
    }

    @Override
    public final void onResponse(Object result) {
        AjaxClient.ResultCallback resultCallback = this.listener;
        if (resultCallback != null) {
            resultCallback.onSuccess(result);
        }
    }
}
