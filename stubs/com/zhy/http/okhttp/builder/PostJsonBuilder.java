// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: builds a POST whose body is the params as one JSON object.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.OkHttpRequest;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class PostJsonBuilder extends OkHttpRequestBuilder<PostJsonBuilder> {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** Values may be strings or nested maps; nested maps become nested JSON objects. */
    @Override
    public RequestCall build() {
        final String content = params == null ? "{}" : new JSONObject((Map) params).toString();
        return new OkHttpRequest(url, tag, null, headers) {
            @Override
            public RequestBody buildRequestBody() {
                return RequestBody.create(content, JSON);
            }

            @Override
            public Request buildRequest(RequestBody requestBody) {
                return builder.post(requestBody).build();
            }
        }.build();
    }
}
