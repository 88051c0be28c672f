/*
 * Runs prepared OkHttp requests on one process-wide client that retries on connection failure.
 * Both paths treat status 400 to 599 as an error without parsing. Otherwise they parse the body
 * with the callback, plus asyncParseData for a TkBaseCallback. Each delivery ends with onAfter
 * after onResponse or onError. The asynchronous path parses on OkHttp's worker thread and posts
 * only the callback calls to the main thread.
 */
package com.melvodex.base.network.engine;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.HttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.TkBaseCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/***
 * 自定义无论哪个论坛都走该处理
 */
public final class MelvodexHttpUtils implements HttpUtils {
    public static MelvodexHttpUtils instance;
    public OkHttpClient okHttpClient;
    public Handler mainHandler;

    public MelvodexHttpUtils() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.retryOnConnectionFailure(true);
        okHttpClient = builder.build();
        // Handler on the main looper; the asynchronous path uses it to run every callback method
        // on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static MelvodexHttpUtils getInstance() {
        if (instance == null) {
            synchronized (MelvodexHttpUtils.class) {
                if (instance == null) {
                    instance = new MelvodexHttpUtils();
                }
            }
        }
        return instance;
    }

    @Override
    public final void execute(final RequestCall requestCall, Callback callback) {
        // A null callback falls back to the library default, so the code below need not check it.
        if (callback == null) {
            callback = Callback.CALLBACK_DEFAULT;
        }
        final Callback finalCallback = callback;

        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (finalCallback == null)
                    return;

                mainHandler.post(() -> {
                    finalCallback.onError(call, e);
                    finalCallback.onAfter();
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                // The status code is recorded before the range check so the callback sees it on
                // errors too.
                finalCallback.setStatusCode(response.code());
                // Example: 404 or 503 becomes a RuntimeException delivered to onError, while 200
                // or 204 go on to parsing.
                if (response.code() >= 400 && response.code() <= 599) {
                    Exception exception = new RuntimeException("StatusCode Non-200");
                    mainHandler.post(() -> {
                        finalCallback.onError(call, exception);
                        finalCallback.onAfter();
                    });
                    return;
                }
                try {
                    // Parsing runs here on OkHttp's background thread, so slow parsing does not
                    // hold up the main thread; a parse failure is sent to onError instead.
                    Object o = finalCallback.parseNetworkResponse(response);

                    if (finalCallback instanceof TkBaseCallback) o = ((TkBaseCallback) finalCallback).asyncParseData(o);

                    Object finalO = o;
                    mainHandler.post(() -> {
                        finalCallback.onResponse(finalO);
                        finalCallback.onAfter();
                    });
                } catch (Exception e) {
                    mainHandler.post(() -> {
                        finalCallback.onError(call, e);
                        finalCallback.onAfter();
                    });
                }
            }
        });
    }

    @Override
    public final OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    @Override
    public final void syncExecute(RequestCall requestCall, Callback callback) {
        if (callback == null) callback = Callback.CALLBACK_DEFAULT;
        final Callback finalCallback = callback;
        try {
            // Blocks the calling thread, and all callback methods also run on it rather than on
            // the main thread.
            Response response = requestCall.getCall().execute();
            finalCallback.setStatusCode(response.code());
            if (response.code() >= 400 && response.code() <= 599) {
                Exception exception = new RuntimeException("StatusCode Non-200");
                finalCallback.onError(requestCall.getCall(), exception);
                finalCallback.onAfter();
                return;
            }
            try {
                Object o = finalCallback.parseNetworkResponse(response);

                if (finalCallback instanceof TkBaseCallback) o = ((TkBaseCallback) finalCallback).asyncParseData(o);

                finalCallback.onResponse(o);
                finalCallback.onAfter();
            } catch (Exception e) {
                finalCallback.onError(requestCall.getCall(), e);
                finalCallback.onAfter();
            }
        }catch (Exception e) {
            Call call = requestCall.getCall();
            final Callback cb = finalCallback;
            if (cb != null) {
                cb.onError(call, e);
                cb.onAfter();
            }
        }
    }
}
