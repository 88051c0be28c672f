/*
 * Holds the entry activity and a should_sync flag so it can act as a forum-list listener for the
 * forum cache loader; the class overrides no callback itself.
 */
package app.click;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.melvodex.base.network.action.ForumCacheLoader;

public final class AccountInfoCallback implements ForumCacheLoader.ForumListListener {
    public final AccountEntryActivity activity;
    public final boolean shouldSync;

    public AccountInfoCallback(AccountEntryActivity activity, boolean shouldSync) {
        this.activity = activity;
        this.shouldSync = shouldSync;
    }

}
