// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: a url-encoded form POST.
package com.zhy.http.okhttp.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormRequest extends OkHttpRequest {
    public PostFormRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers) {
        super(url, tag, params, headers);
    }

    /**
     * Files are not supported here, unlike okhttputils, which sends a multipart body when files
     * are given.
     */
    @Override
    public RequestBody buildRequestBody() {
        FormBody.Builder b = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) b.add(e.getKey(), e.getValue());
            }
        }
        return b.build();
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        return builder.post(requestBody).build();
    }
}
