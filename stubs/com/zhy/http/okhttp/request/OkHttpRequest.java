// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: one HTTP request, turned into an okhttp3 Request.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class OkHttpRequest {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;

    protected Request.Builder builder = new Request.Builder();

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        if (url == null) throw new IllegalArgumentException("url can not be null.");
    }

    public abstract RequestBody buildRequestBody();

    public abstract Request buildRequest(RequestBody requestBody);

    /** Lets a request wrap its body, e.g. to report upload progress. */
    public RequestBody wrapRequestBody(RequestBody requestBody, Callback callback) {
        return requestBody;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    /** Builds the okhttp3 request; headers are read now, so they may change until the call runs. */
    public Request generateRequest(Callback callback) {
        builder.url(url);
        if (tag != null) builder.tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) builder.header(e.getKey(), e.getValue());
            }
        }
        RequestBody body = buildRequestBody();
        if (body != null) body = wrapRequestBody(body, callback);
        return buildRequest(body);
    }

    public Object getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }
}
