/*
 * Parses JSON-plugin bodies into plain Java containers: get_forum expects a top-level array and
 * every other method expects an object, and the result goes into the shared engineResponse.
 */
package com.melvodex.base.network.engine;

import com.melvodex.base.forum.ForumStatus;

import java.util.HashMap;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.JsonObjectReader;

public abstract class JsonCallback extends EngineHttpCallback {

    public JsonCallback(String method, ForumStatus status, ResultConverter converter) {
        super(method, status, converter);
    }

    @Override
    public final void handleResponse(Response response) {
        EngineResponse engineResult = engineResponse;
        try {
            // A body of the wrong shape, such as an object for get_forum, throws and is reported
            // only as success false, with no error message.
            if (methodName.equals("get_forum")) {
                JSONArray json = new JSONArray(response.body().string());
                Object[] resultArray = new Object[json.length()];
                JsonObjectReader.fillArray(json, resultArray);
                engineResult.setResponse(resultArray);
            } else {
                JSONObject json = new JSONObject(response.body().string());
                HashMap resultMap = new HashMap<>();
                JsonObjectReader.fillObject(json, resultMap);
                engineResult.setResponse(resultMap);
            }
            engineResult.setSuccess(true);
        } catch (Exception e1) {
            engineResult.setSuccess(false);
        }
    }
}
