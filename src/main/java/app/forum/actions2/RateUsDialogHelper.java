package app.forum.actions2;

import android.app.Activity;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

import app.forum.ForumManager;

/**
 * Holds the activity that the Rate Us dialog listeners work with.
 */
public final class RateUsDialogHelper {

    /**
     * Shared instance; it is not read by any listener shown here.
     */
    public final ForumManager settings = ForumManager.Holder.INSTANCE;
    public final Activity activity;

    /**
     * Only an AccountEntryActivity can be passed in, but it is kept as a plain Activity.
     */
    public RateUsDialogHelper(AccountEntryActivity activity) {
        this.activity = activity;
    }
}
