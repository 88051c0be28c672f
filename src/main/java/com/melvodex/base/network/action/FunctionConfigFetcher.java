/*
 * Fetches the function config by pairing a synchronous request with a FunctionConfigAction whose
 * emitter writes into a local slot, and keeps the application context that the action reads.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.config.FunctionConfig;
import com.melvodex.base.network.engine.ApiUrls;
import com.melvodex.base.network.engine.EngineUrlBuilder;

import rx.Emitter;
import rx.Subscription;
import rx.functions.Cancellable;

import android.content.Context;

/**
 * Holds the application context used by the actions.
 */
public final class FunctionConfigFetcher {

    public final Context appContext;

    public FunctionConfigFetcher(Context context) {
        // Keeping the application context rather than the passed one stops the fetcher from
        // holding on to an activity.
        appContext = context.getApplicationContext();
    }

    /** Fetches the app's function config on the calling thread; null when the server gives none. */
    public final FunctionConfig getFunctionConfig() {
        // A one-element array is used because the anonymous emitter cannot assign a local; it is
        // read right after syncGetObject returns, so it holds a value only if onNext ran before
        // then.
        final FunctionConfig[] result = new FunctionConfig[1];
        String url = EngineUrlBuilder.buildUrl(appContext, ApiUrls.API_HOST + "/api/function_config", true, true, true);
        new OkTkAjaxAction(appContext).syncGetObject(url, new FunctionConfigAction(this, new Emitter<FunctionConfig>() {
            @Override
            public void onNext(FunctionConfig config) {
                result[0] = config;
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void setSubscription(Subscription s) {
            }

            @Override
            public void setCancellation(Cancellable c) {
            }

            @Override
            public long requested() {
                return 1;
            }
        }));
        return result[0];
    }
}
