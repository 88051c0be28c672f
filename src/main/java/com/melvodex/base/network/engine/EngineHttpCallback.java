/*
 * Base OkHttp callback for engine calls: parseNetworkResponse reads the login-state headers,
 * copies cookies into the forum status, and flags HTML replies to get_config and get_forum. It
 * then records the status code and headers and hands non-HTML bodies to a subclass's
 * handleResponse. The same engineResponse object is filled in and returned, so one callback
 * instance serves one response. loggedIn is written under the instance lock, which
 * EngineResponseCallback also takes when it reads the flag.
 */
package com.melvodex.base.network.engine;

import com.melvodex.base.forum.ForumStatus;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

import util.Logger;
import app.util.StringUtils;

public abstract class EngineHttpCallback extends Callback {

    /**
     * Written under this instance's lock in parseNetworkResponse; readers should synchronize on
     * the same object.
     */
    public boolean loggedIn;
    public boolean htmlResponse = false;

    /**
     * Filled in place by parseNetworkResponse and handleResponse and returned as the parse result.
     */
    public final EngineResponse engineResponse = new EngineResponse<>();

    public final String methodName;

    public final ForumStatus forumStatus;

    public final ResultConverter processor;

    public EngineHttpCallback(String method, ForumStatus forumStatus, ResultConverter converter) {
        methodName = method;
        this.forumStatus = forumStatus;
        processor = converter;
    }

    @Override
    public void onError(Call call, Exception e) {
        Logger.logVerbose(e);
    }

    @Override
    public final Object parseNetworkResponse(Response response) throws Exception {
        Headers header = response.headers();
        // Three header spellings are checked in turn, and a later non-empty one overrides an
        // earlier one. Boolean.valueOf gives true only for "true", ignoring case, so any other
        // value or a missing header leaves false.
        boolean isLogin = false;
        if (!StringUtils.isEmpty(header.get("Mobiquo_is_login"))) {
            isLogin = Boolean.valueOf(header.get("Mobiquo_is_login"));
        }
        if (!StringUtils.isEmpty(header.get("mobiquologin"))) {
            isLogin = Boolean.valueOf(header.get("mobiquologin"));
        }
        if (!StringUtils.isEmpty(header.get("Mobiquo-is-login"))) {
            isLogin = Boolean.valueOf(header.get("Mobiquo-is-login"));
        }
        synchronized (this) {
            loggedIn = isLogin;
        }

        // cookies
        Headers headers = response.headers();
        // Scans every header by index because headers.get returns only one value when several
        // Set-Cookie headers are sent.
        for (int i = 0, count = headers.size(); i < count; i++) {
            String headerName = headers.name(i);
            if ("Set-Cookie".equalsIgnoreCase(headerName)) {
                String cookiesString = headers.value(i);
                if (cookiesString != null) {
                    // Only the leading name=value pair is stored; attributes such as Path=/ are
                    // ignored, and a pair without "=" is dropped.
                    String[] cookies = new String[] { cookiesString.split(";")[0] };
                    for (String cookie : cookies){
                        String[] nameValue = cookie.split("=", 2);
                        if (null != forumStatus){
                            HashMap<String, String> cookieMap = forumStatus.getCookies();
                            if (nameValue.length == 2){
                                // A later cookie with the same name overwrites an earlier one in
                                // the forum status's map.
                                cookieMap.put(nameValue[0], nameValue[1]);
                            }
                        }
                    }
                }

            }
        }


        // deal html response
        try {
            // Only these two methods are checked. A Content-Type of "text/html; charset=UTF-8" is
            // split on semicolons, and its first part contains "html", so htmlResponse turns true
            // and result reason 4098 is set.
            if ("get_config".equals(methodName) || "get_forum".equals(methodName)) {
                    String contentType = header.get("Content-Type");
                    if (!StringUtils.isEmpty(contentType)) {
                        for (String curContent : contentType.split(";")) {
                            if (curContent.toLowerCase().contains("html")) {
                                htmlResponse = true;
                                engineResponse.setResultReason(4098);
                                break;
                            }
                        }
                    }
            }
        } catch (Exception e) {
        }

        engineResponse.setResponseHttpStatusCode(response.code());
        engineResponse.setHeaders(response.headers());

        // On HTML the body is read as text and returned as the response with success false. Reason
        // 4098 is set again if the body or the Server header mentions cloudflare, and no subclass
        // parser runs.
        if (htmlResponse) {
            // Cloudflare server
            String serverType = response.headers().get("Server");
            String html = response.body().string();
            response.body().close();
            if ((html != null && html.toLowerCase().contains("cloudflare"))
                    || (StringUtils.isEmpty(serverType) == false && serverType.contains("cloudflare"))) {
                engineResponse.setResultReason(4098);
            }
            engineResponse.setSuccess(false);
            engineResponse.setResponse(html);

        } else {
            // The body is a one-shot stream, so only one of the two branches may read it.
            handleResponse(response);
        }

        return engineResponse;
    }

    /**
     * Implementations fill engineResponse's response and success flag from the body.
     */
    public abstract void handleResponse(Response response);
}
