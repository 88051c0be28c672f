/*
 * Keeps only the application context of the context it is given, not an Activity passed in.
 */
package com.melvodex.base.network.action;

import android.content.Context;

public final class AppContextHolder {

    public interface AppContextListener {
        void onRegistered(Object result);
    }

    public final Context appContext;

    public AppContextHolder(final Context context) {
        appContext = context.getApplicationContext();
    }
}
