/*
 * Keeps only the application context, never the Activity it was given, so a holder does not keep
 * that Activity alive.
 */
package app.forum.actions;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;

public final class EngineContextHolder {
    public final Context appContext;

    public EngineContextHolder(Context context, ForumStatus forumStatus) {
        this.appContext = context.getApplicationContext();
    }

    public interface ActionListener {
    }
}
