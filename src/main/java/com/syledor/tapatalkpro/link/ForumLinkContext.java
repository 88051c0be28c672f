/*
 * Carries the application context and a version number that the forum lookup hands to config
 * parsing.
 */
package com.syledor.tapatalkpro.link;

import android.content.Context;

public final class ForumLinkContext {
    public final Context appContext;
    public int version;

    public ForumLinkContext(Context appContext) {
        this.appContext = appContext.getApplicationContext();
    }

    public interface ResultCallback {
    }
}
