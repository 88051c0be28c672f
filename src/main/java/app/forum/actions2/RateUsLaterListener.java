/*
 * Handles the "later" button. It records a Rate_Us View completion event with value False, then
 * sets rateus_usetapatalkcount back to 0 and leaves rateus_need_show unchanged.
 */
package app.forum.actions2;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melvodex.base.analytics.MelvodexTracker;

/** "Rate Us" action: remind again later by resetting the usage counter. */
public final class RateUsLaterListener implements DialogInterface.OnClickListener {

    public final RateUsDialogHelper dialogHost;

    public RateUsLaterListener(RateUsDialogHelper dialogHost) {
        this.dialogHost = dialogHost;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MelvodexTracker.getInstance().sendEventValue("Rate_Us View", "Complete", "False");
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(dialogHost.activity).edit();
        // Writing 0 restarts the count from scratch instead of lowering it by one step.
        editor.putInt("rateus_usetapatalkcount", 0);
        editor.commit();
    }
}
