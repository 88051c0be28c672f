/*
 * Holds the compose activity for the token text view's f_2 listener interface and declares no
 * methods of its own.
 */
package app.pm2;

import com.autocompleteview.TokenCompleteTextView;
import com.syledor.tapatalkpro.forum.pm.CreateMessageActivity;

public final class TokenListener
        implements TokenCompleteTextView.f_2
        {
    public final CreateMessageActivity activity;

    public TokenListener(CreateMessageActivity activity) {
        this.activity = activity;
    }
}
