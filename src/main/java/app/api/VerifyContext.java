/*
 * Holds the context that ForumNameVerifier uses to build and send its request.
 */
package app.api;

import android.content.Context;

public final class VerifyContext {
    public final Context context;

    public VerifyContext(Context context) {
        this.context = context;
    }
}
