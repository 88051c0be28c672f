/*
 * Keeps the application context of the given context, falling back to the context itself when
 * getApplicationContext returns null.
 */
package app.forum.action;

import android.content.Context;

public final class AppContextWrapper {
    public final Context appContext;

    public AppContextWrapper(Context context) {
        Context baseContext = context.getApplicationContext();
        if(baseContext == null) {
            baseContext = context;
        }
        this.appContext = baseContext;
    }
}
