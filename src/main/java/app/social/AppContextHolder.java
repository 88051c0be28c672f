/*
 * Stores the application context obtained from the given context, rather than the given context
 * itself.
 */
package app.social;

import android.content.Context;

public final class AppContextHolder {
    public final Context appContext;

    public AppContextHolder(Context context) {
        this.appContext = context.getApplicationContext();
    }
}
