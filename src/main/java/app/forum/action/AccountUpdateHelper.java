/*
 * Holds the application context that the email and password update actions use for requests and
 * message strings, plus the plain result object their callbacks emit.
 */
package app.forum.action;

import android.content.Context;

import com.syledor.tapatalkpro.settings.UpdateTTIDPwdEmailActivity;

public final class AccountUpdateHelper {
    public AccountUpdateHelper(UpdateTTIDPwdEmailActivity activity) {
        this.context = activity.getApplicationContext();
    }

    public final Context context;

    public static final class UpdateResult {
        public boolean success;
        public String message;
        public int code;
    }
}
