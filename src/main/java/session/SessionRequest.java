package session;

import android.content.Context;

import com.melvodex.base.model.MelvodexForum;

/**
 * One session check for a forum: the app account's user info is fetched, and the callback is told
 * how it ended.
 */
public final class SessionRequest {

    public interface Callback {
    }

    public final Context context;
    public Callback callback;
    public MelvodexForum forum;

    public SessionRequest(Context context) {
        this.context = context;
    }
}
