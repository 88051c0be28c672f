/*
 * Posts form data using OkTkAjaxAction's timeout and hands the reply to a ResultCallback wrapped
 * in PostObjectCallback.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import com.melvodex.base.network.engine.MelvodexHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;
import java.util.Map;

public final class AjaxClient {
    public final OkTkAjaxAction ajaxAction;

    public AjaxClient(Context context) {
        this.ajaxAction = new OkTkAjaxAction(context);
    }

    public final void postForm(String url, HashMap<String, ?> formParams, ResultCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Each value is sent as its toString; an entry whose value throws, such as a null, is
        // dropped, so {"page": 2, "q": null} posts only page=2.
        for (Map.Entry<String, ?> entry : formParams.entrySet()) {
            try {
                params.put(entry.getKey(), entry.getValue().toString());
            } catch (Exception e) {
            }
        }
        OkTkAjaxAction action = ajaxAction;
        RequestCall requestCall = new PostFormBuilder().url(url).params(params).build();
        // A timeout of zero or less leaves the library's read and write timeouts as they are.
        if (action.timeout > 0) {
            requestCall.writeTimeOut(action.timeout);
            requestCall.readTimeOut(action.timeout);
        }
        requestCall.syncExecute(MelvodexHttpUtils.getInstance(), new PostObjectCallback(action, callback, url, params));
    }

    public abstract static class ResultCallback<T> {

        /**
         * Errors reach onSuccess as null, so a subclass that overrides only onSuccess must read
         * null as failure.
         */
        public void onError(Exception exception) {
            onSuccess(null);
        }

        public abstract void onSuccess(T t);

        /**
         * This is an unchecked cast, so a wrong T fails only where the result is used.
         */
        public T parse(Object response) {
            return (T) response;
        }
    }
}
