/*
 * Parses the response body as a JSON object and returns it, then closes the body and ignores
 * errors from the close; malformed JSON propagates as a JSONException.
 */
package com.melvodex.base.network.engine;

import com.zhy.http.okhttp.callback.TkBaseCallback;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * Callback for returning json object
 */
public abstract class JsonObjectCallback extends TkBaseCallback {
    @Override
    public final Object parseNetworkResponse(Response response) throws Exception {

        JSONObject json = new JSONObject(response.body().string());

        try{
            response.body().close();
        }catch (Exception e){}

        return json;
    }
}
