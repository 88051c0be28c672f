/*
 * Same as ErrorCallbackRunnable: a Runnable that passes the stored call and exception to the
 * callback's onError and then calls onAfter, delivering the error on whichever thread runs it.
 */
package com.melvodex.base.network.engine;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;

/**
 * delivers an error to the callback
 */
public final class ErrorCallbackTask implements Runnable {
    public final Callback callback;
    public final Call call;
    public final Exception exception;

    public ErrorCallbackTask(Callback callback, Call call, Exception exception) {
        this.callback = callback;
        this.call = call;
        this.exception = exception;
    }

    @Override
    public final void run() {
        Callback cb = callback;
        Exception e = exception;
        Call c = call;
        cb.onError(c, e);
        cb.onAfter();
    }
}
