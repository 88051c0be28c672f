/*
 * Runnable that calls PushTokenUtil.initPushRegistration with the application context of the
 * context it was built with.
 */
package com.melvodex.base.network.action;

import android.content.Context;

public final class InitRunnable implements Runnable {
    public InitRunnable(Context context) { this.context = context; }

    public final Context context;

    @Override
    public void run() { PushTokenUtil.initPushRegistration(this.context.getApplicationContext()); }
}
