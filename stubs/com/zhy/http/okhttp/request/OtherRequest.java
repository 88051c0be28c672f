// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: a request with another HTTP method (DELETE, PUT ...).
package com.zhy.http.okhttp.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OtherRequest extends OkHttpRequest {
    private final String method;
    private final String content;

    public OtherRequest(String method, String content, String url, Object tag, Map<String, String> params, Map<String, String> headers) {
        super(url, tag, params, headers);
        this.method = method;
        this.content = content;
    }

    @Override
    public RequestBody buildRequestBody() {
        if ("GET".equals(method) || "HEAD".equals(method)) return null;
        // Null content sends an empty body here; okhttputils throws for PUT or PATCH without
        // content.
        return RequestBody.create(content == null ? "" : content, MediaType.parse("text/plain;charset=utf-8"));
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        return builder.method(method, requestBody).build();
    }
}
