// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: builds a url-encoded form POST.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.PostFormRequest;
import com.zhy.http.okhttp.request.RequestCall;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    @Override
    public RequestCall build() {
        return new PostFormRequest(url, tag, params, headers).build();
    }
}
