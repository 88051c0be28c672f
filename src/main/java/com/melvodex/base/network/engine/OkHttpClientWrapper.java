/*
 * Builds one OkHttpClient per instance with a custom TLS socket factory and, on Android 7.0, an
 * explicit list of connection specs. It then runs prepared requests through that client for the
 * forum engines. execute enqueues the call, parses the response with the callback on OkHttp's
 * worker thread, and posts onResponse or onError, followed by onAfter, to the main thread.
 * syncExecute does the same on the calling thread. ClientRegistry keeps one instance per forum.
 */
package com.melvodex.base.network.engine;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.HttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.TkBaseCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.TlsVersion;

import security.SystemTrustManager;

import app.util.DebugLog;
import app.util.TlsSocketFactory;

/***
 * 自定义HttpClient, 无论哪个论坛都走该处理
 */
public final class OkHttpClientWrapper implements HttpUtils {
    /*** OKHttpClient对象 */
    public OkHttpClient okHttpClient;
    /*** 主UI线程 Handler */
    public Handler mainHandler;
    /*** Android 7.0 使用的加密套件 */
    public static final CipherSuite[] TLS_CIPHER_SUITES = {
            CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
            CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256,
            CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256,
            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
            CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_RSA_WITH_AES_256_GCM_SHA384,
            CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA,
            CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA,
            CipherSuite.TLS_RSA_WITH_3DES_EDE_CBC_SHA,
            CipherSuite.TLS_AES_128_GCM_SHA256,
            CipherSuite.TLS_AES_256_GCM_SHA384,
            CipherSuite.TLS_CHACHA20_POLY1305_SHA256
    };

    /**构造 */
    public OkHttpClientWrapper() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        final int sdkVersion = Build.VERSION.SDK_INT;
        try {
            // If the custom factory or trust manager cannot be created, the error is logged and
            // the builder keeps OkHttp's default TLS setup.
            builder.sslSocketFactory(new TlsSocketFactory(),
                    new SystemTrustManager());
        } catch (Exception e) {
            DebugLog.logError(e);
        }

        // Only API level 24 gets explicit connection specs; other versions use OkHttp's defaults.
        if (sdkVersion == Build.VERSION_CODES.N) {
            try {
                // First spec: modern TLS restricted to TLS_CIPHER_SUITES; OkHttp uses only those
                // suites from the list that the device's TLS stack supports.
                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .cipherSuites(TLS_CIPHER_SUITES)
                        .build();
                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                // The second spec copies the first but allows only TLS 1.0, giving OkHttp a
                // fallback for servers that fail the modern handshake.
                specs.add(new ConnectionSpec.Builder(cs).tlsVersions(TlsVersion.TLS_1_0)
                        .supportsTlsExtensions(true)
                        .build());
                specs.add(ConnectionSpec.CLEARTEXT);
                builder.connectionSpecs(specs);
            } catch (Exception e) {
            }
        }
        // Lets OkHttp retry on its own when a connection fails or a pooled connection turns out to
        // be stale.
        builder.retryOnConnectionFailure(true);

        okHttpClient = builder.build();
        // Main-looper handler that execute uses to deliver every callback method on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 执行异步请求, 结果回调到主线程
     */
    @Override
    public final void execute(final RequestCall requestCall, Callback callback) {
        // A null callback falls back to the library default, so later calls on finalCallback need
        // no null check.
        final Callback finalCallback = callback == null ? Callback.CALLBACK_DEFAULT : callback;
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

            // Unlike MelvodexHttpUtils, HTTP error codes are not rejected here; every response
            // goes to parseNetworkResponse.
            @Override
            public void onResponse(final Call call, final Response response) {
                // start parse
                try {
                    // The status code is stored before parsing, so the callback can inspect it
                    // inside parseNetworkResponse, including for 4xx and 5xx responses.
                    finalCallback.setStatusCode(response.code());
                    // Parsing and asyncParseData run on OkHttp's worker thread; only the parsed
                    // result is handed to the main thread.
                    Object o = finalCallback.parseNetworkResponse(response);
                    if (finalCallback instanceof TkBaseCallback) o = ((TkBaseCallback) finalCallback).asyncParseData(o);
                    // nice finally parsed data
                    Object finalO = o;
                    mainHandler.post(() -> {
                        finalCallback.onResponse(finalO);
                        finalCallback.onAfter();
                    });
                } catch (Exception e) {
                    // parse failed
                    // there may be a parse error
                    finalCallback.setStatusCode(response.code());
                    // Any exception from parsing, including from asyncParseData, reaches the
                    // callback as onError on the main thread, still followed by onAfter.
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

    /**
     * 同步执行请求
     */
    @Override
    public final void syncExecute(RequestCall requestCall, Callback callback) {
        if (callback == null)
            callback = Callback.CALLBACK_DEFAULT;
        final Callback finalCallback = callback;

        try {
            // Blocks the calling thread, and every callback method then runs on that same thread.
            Response response = requestCall.getCall().execute();

            // start parse
            try {
                Object o = finalCallback.parseNetworkResponse(response);

                if (finalCallback instanceof TkBaseCallback) o = ((TkBaseCallback) finalCallback).asyncParseData(o);

                // nice. finally parsed
                finalCallback.onResponse(o);
                finalCallback.onAfter();
            } catch (Exception e) {
                // parsed failed. there may be a parse error
                final Callback cb = finalCallback;
                Call call = requestCall.getCall();
                if (cb != null) {
                    cb.onError(call, e);
                    cb.onAfter();
                }
            }
        } catch (Exception e) {
            // Reached when execute itself throws, e.g. on a connection error or timeout; the error
            // is reported the same way as a parse failure.
            final Callback cb = finalCallback;
            Call call = requestCall.getCall();
            if (cb != null) {
                cb.onError(call, e);
                cb.onAfter();
            }
        }
    }
}
