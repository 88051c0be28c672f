package app.social;

import android.content.Context;

/**
 * Holds the context the forum settings request (ForumSettingsFetcher) is sent with.
 */
public final class ForumSettingsRepository {

    public final Context context;

    public ForumSettingsRepository(Context context) {
        this.context = context.getApplicationContext();
    }
}
