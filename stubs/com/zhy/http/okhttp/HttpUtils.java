// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: the client a RequestCall runs on.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.OkHttpClient;

public interface HttpUtils {
    /** Runs the call on OkHttp's threads; the callback is delivered as the implementation chooses. */
    void execute(RequestCall requestCall, Callback callback);

    /** Runs the call on the calling thread. */
    void syncExecute(RequestCall requestCall, Callback callback);

    OkHttpClient getOkHttpClient();
}
