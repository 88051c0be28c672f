/*
 * Sends a URL through a new OkTkAjaxAction and passes the parsed reply to an optional callback. A
 * null context or empty URL sends nothing, so the callback is not called. A null callback drops
 * the reply. Errors arrive as null and still go through ParsedResponse.parse.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import app.util.StringUtils;

import com.melvodex.base.network.engine.ParsedResponse;

public final class UrlRequester {

    public interface EngineResultCallback {
        void onResult(ParsedResponse response);
    }

    public static void request(Context context, String url,
                                final EngineResultCallback callback) {
        if (context == null || StringUtils.isEmpty(url)) {
            return;
        }
        new OkTkAjaxAction(context).execute(url, new AjaxClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (callback == null) {
                    return;
                }
                callback.onResult(ParsedResponse.parse(result));
            }
        });
    }
}
