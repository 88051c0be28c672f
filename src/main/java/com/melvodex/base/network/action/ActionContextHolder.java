/*
 * Wraps the AppConfig instance as a Context for actions; ContextCallback is an empty type that
 * result receivers are held as.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import app.config.AppConfig;

public final class ActionContextHolder {

    public final Context context;

    public ActionContextHolder(AppConfig appConfig) {
        context = appConfig;
    }

    public interface ContextCallback {

    }

}
