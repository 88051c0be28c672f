// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: a built request with its timeouts, run on an HttpUtils client.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.HttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final OkHttpRequest okHttpRequest;
    private Request request;
    private Call call;
    private long readTimeOut;
    private long writeTimeOut;
    private long connTimeOut;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    /** Makes the okhttp3 call on the given client, with this call's own timeouts where set. */
    public Call buildCall(HttpUtils utils, Callback callback) {
        request = okHttpRequest.generateRequest(callback);
        OkHttpClient client = utils.getOkHttpClient();
        // Unset timeouts keep the client's own values here, whereas okhttputils sets each unset
        // one to its 10-second default once any timeout is set.
        if (readTimeOut > 0 || writeTimeOut > 0 || connTimeOut > 0) {
            OkHttpClient.Builder b = client.newBuilder();
            if (readTimeOut > 0) b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            if (writeTimeOut > 0) b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            if (connTimeOut > 0) b.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            client = b.build();
        }
        call = client.newCall(request);
        return call;
    }

    public void execute(HttpUtils utils, Callback callback) {
        buildCall(utils, callback);
        utils.execute(this, callback);
    }

    public void syncExecute(HttpUtils utils, Callback callback) {
        buildCall(utils, callback);
        utils.syncExecute(this, callback);
    }

    /** Runs the call on the calling thread and hands back the raw response. */
    public Response execute(HttpUtils utils) throws IOException {
        buildCall(utils, null);
        return call.execute();
    }

    public Call getCall() {
        return call;
    }

    public Request getRequest() {
        return request;
    }

    public OkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }

    public void cancel() {
        if (call != null) call.cancel();
    }
}
