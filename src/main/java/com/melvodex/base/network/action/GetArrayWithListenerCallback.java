/*
 * Delivers a JSON-array reply to the AjaxClient.ResultCallback passed in as arrayResultHandler.
 * asyncParseData converts the array through the handler's parse. onResponse passes that value to
 * onSuccess. onError forwards the failure to handleError, tagged GetArray, with the URL as key and
 * no params.
 */
package com.melvodex.base.network.action;

import okhttp3.Call;

import org.json.JSONArray;

import com.melvodex.base.network.engine.JsonArrayCallback;


public final class GetArrayWithListenerCallback extends JsonArrayCallback {
    public final OkTkAjaxAction action;
    public final AjaxClient.ResultCallback listener;
    public final String key;

    public GetArrayWithListenerCallback(OkTkAjaxAction okTkAjaxAction, AjaxClient.ResultCallback arrayResultHandler, String url) {
        this.action = okTkAjaxAction;
        this.listener = arrayResultHandler;
        this.key = url;
    }

    @Override
    public final Object asyncParseData(Object json) {
        JSONArray jSONArray = (JSONArray) json;
        AjaxClient.ResultCallback resultCallback = this.listener;
        // If no handler was given, the JSONArray passes through untouched.
        return resultCallback != null ? resultCallback.parse(jSONArray) : jSONArray;
    }

    @Override
    public final void onError(Call call, Exception exc) {
        AjaxClient.ResultCallback resultCallback = this.listener;
        // A null handler means the failure is silently ignored.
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
