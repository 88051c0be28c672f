/*
 * Connects a GET request's JSON-array reply to an AjaxClient.ResultCallback. The decoded array
 * goes through the listener's parse in asyncParseData, and that result is handed to onSuccess in
 * onResponse. Errors are routed to OkTkAjaxAction.handleError, tagged GetArray and with no request
 * params.
 */
package com.melvodex.base.network.action;

import okhttp3.Call;

import org.json.JSONArray;

import com.melvodex.base.network.engine.JsonArrayCallback;

public final class GetArrayCallback extends JsonArrayCallback {
    public final OkTkAjaxAction action;
    public final AjaxClient.ResultCallback listener;
    public final String key;

    public GetArrayCallback(OkTkAjaxAction okTkAjaxAction, AjaxClient.ResultCallback resultCallback, String url) {
        this.action = okTkAjaxAction;
        this.listener = resultCallback;
        this.key = url;
    }

    @Override
    public final Object asyncParseData(Object json) {
        JSONArray jSONArray = (JSONArray) json;
        AjaxClient.ResultCallback resultCallback = this.listener;
        // Without a listener, the raw JSONArray is returned as the result.
        return resultCallback != null ? resultCallback.parse(jSONArray) : jSONArray;
    }

    @Override
    public final void onError(Call call, Exception exc) {
        AjaxClient.ResultCallback resultCallback = this.listener;
        // When the listener is null, the error is dropped and nothing is reported.
        if (resultCallback != null) {
            OkTkAjaxAction.handleError(this.action, this.key, null, OkTkAjaxAction.Action.GetArray, resultCallback, call, exc);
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
