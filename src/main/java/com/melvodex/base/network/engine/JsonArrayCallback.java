/*
 * Parses the response body as a JSON array and returns it, then closes the body and ignores errors
 * from the close; malformed JSON propagates as a JSONException.
 */
package com.melvodex.base.network.engine;

import com.zhy.http.okhttp.callback.TkBaseCallback;

import okhttp3.Response;

import org.json.JSONArray;

/**
 * Callback for returning array json object
 */
public abstract class JsonArrayCallback extends TkBaseCallback {
    @Override
    public final Object parseNetworkResponse(Response response) throws Exception {

        JSONArray json = new JSONArray(response.body().string());

        try{
            response.body().close();
        }catch (Exception e){}

        return json;
    }
}
