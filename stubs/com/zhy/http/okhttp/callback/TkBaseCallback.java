// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: a callback with a second parse step off the main thread.
package com.zhy.http.okhttp.callback;

public abstract class TkBaseCallback extends Callback<Object> {
    /** Runs on the network thread after parseNetworkResponse; what it returns goes to onResponse. */
    public Object asyncParseData(Object data) {
        return data;
    }
}
