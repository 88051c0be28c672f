package app.forum.login;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.login.PrefetchAccountInfo;

/**
 * Hands newly fetched account info back to the forum home, where the next login reads it.
 */
public final class ProfileLoadSubscriber implements ForumLoginManager.AccountInfoCallback {
    public final ForumLoginManager manager;

    public ProfileLoadSubscriber(ForumLoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAccountInfo(PrefetchAccountInfo info) {
        if (manager.activity instanceof SlidingMenuActivity) {
            ((SlidingMenuActivity) manager.activity).prefetchAccountInfo = info;
        }
    }
}
