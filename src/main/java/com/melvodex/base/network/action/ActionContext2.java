package com.melvodex.base.network.action;

import android.content.Context;

/**
 * Holds the application context used by the actions.
 */
public final class ActionContext2 {

    public final Context appContext;

    /**
     * Only the application context is kept, so holding this object does not keep an Activity
     * alive.
     */
    public ActionContext2(Context context) {
        appContext = context.getApplicationContext();
    }
}
