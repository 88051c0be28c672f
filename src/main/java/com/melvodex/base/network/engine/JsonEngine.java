/*
 * Sends one engine method as a JSON POST to the forum's plugin endpoint. execute expects tag to
 * hold the request parameters as a LinkedHashMap and builds the post body from method_name plus
 * each parameter. It runs the call on the forum's client, either asynchronously or on the calling
 * thread, with a new EngineResponseCallback as handler. buildUrl joins the plugin URL, the forum
 * folder and the method name into the endpoint.
 */
package com.melvodex.base.network.engine;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.zhy.http.okhttp.builder.PostJsonBuilder;

import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.CipherSuite;

public final class JsonEngine extends BaseEngineRequest {

    public JsonEngine(Context context, ForumStatus forumStatus, com.melvodex.base.network.engine.EngineCallback callback,
               ResultConverter converter, String methodName, Object params) {
        super(context, forumStatus, callback, converter, methodName, params);
    }

    @Override
    public final void execute(MelvodexEngine.CallMethod method) {
        this.method = method;
        LinkedHashMap params = (LinkedHashMap) tag;
        // Created on each execute, so the handler's loggedIn and engineResponse belong to this
        // call.
        handler = new EngineResponseCallback(this, methodName, forumStatus, responseParser);

        OkHttpClientWrapper client = ClientRegistry.Holder.INSTANCE
                .getClientForForum(forumStatus.melvodexForum);

        HashMap postBody = new HashMap<>();
        postBody.put("method_name", methodName);

        // Nested LinkedHashMaps are kept as objects and every other value is stringified, so a
        // null parameter value throws a NullPointerException here.
        for (Object o : params.keySet()) {
            if (params.get(o) instanceof LinkedHashMap)
                postBody.put(o, params.get(o));
            else
                postBody.put(o, params.get(o).toString());
        }

        CipherSuite[] cipherSuites = OkHttpClientWrapper.TLS_CIPHER_SUITES;
        call = new PostJsonBuilder()
                .url(url)
                .headers(buildHeaders())
                .params(postBody)
                .build();

        setTimeouts(connectTimeout, readTimeout);

        if (MelvodexEngine.CallMethod.ASNC == this.method)
            call.execute(client, handler);
        else
            call.syncExecute(client, handler);
    }

    @Override
    public final String buildUrl() {
        // For example, plugin URL P and folder F for get_config give
        // P/F/melvodex.php?method=get_config.
        String pluginUrl = forumStatus.getPluginUrl(),
                add = forumStatus.melvodexForum.getFolder(),
                path = "?method=" + methodName;
        return pluginUrl + "/" + add + "/melvodex.php" + path;
    }
}
