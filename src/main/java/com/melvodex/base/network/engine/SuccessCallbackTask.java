/*
 * Identical to SuccessCallbackRunnable: running it hands the stored data to the callback's
 * onResponse and then calls onAfter, so a result is delivered on whichever thread runs it.
 */
package com.melvodex.base.network.engine;

import com.zhy.http.okhttp.callback.Callback;

/**
 * delivers a result to the callback
 */
public final class SuccessCallbackTask implements Runnable {
    public final Callback callback;
    public final Object data;
    public SuccessCallbackTask(Callback callback, Object data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public final void run() {
        Object o = data;
        Callback cb = callback;
        cb.onResponse(o);
        cb.onAfter();
    }
}
