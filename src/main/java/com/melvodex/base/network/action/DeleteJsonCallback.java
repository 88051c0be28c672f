/*
 * Hands the JSON object from a delete request to an AjaxClient.ResultCallback. The base callback
 * passes the decoded object to asyncParseData, and whatever that returns later reaches onResponse.
 * Failures go to onError, which reports them through OkTkAjaxAction.handleError. With a null
 * listener, parsing just returns the object and both outcomes are dropped.
 */
package com.melvodex.base.network.action;

import okhttp3.Call;

import org.json.JSONObject;

import com.melvodex.base.network.engine.JsonObjectCallback;

public final class DeleteJsonCallback extends JsonObjectCallback {
    public final OkTkAjaxAction action;
    public final AjaxClient.ResultCallback listener;
    /**
     * Holds the URL given to the constructor. It is passed to handleError as the request key.
     */
    public final String objectId;

    public DeleteJsonCallback(OkTkAjaxAction okTkAjaxAction, AjaxClient.ResultCallback resultCallback, String url) {
        this.action = okTkAjaxAction;
        this.listener = resultCallback;
        this.objectId = url;
    }

    @Override
    public final Object asyncParseData(Object json) {
        JSONObject jSONObject = (JSONObject) json;
        AjaxClient.ResultCallback resultCallback = this.listener;
        // Without a listener, the raw JSONObject is returned unchanged as the result.
        return resultCallback != null ? resultCallback.parse(jSONObject) : jSONObject;
    }

    @Override
    public final void onError(Call call, Exception exc) {
        AjaxClient.ResultCallback resultCallback = this.listener;
        if (resultCallback != null) {
            OkTkAjaxAction.handleError(this.action, this.objectId, null, OkTkAjaxAction.Action.DeleteObject, resultCallback, call, exc);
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
