/*
 * Handles the button that turns the Rate Us prompt off for good, by writing false to the
 * rateus_need_show flag in the default shared preferences.
 */
package app.forum.actions2;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** "Rate Us" action: never show the prompt again. */
public final class RateUsDismissListener implements DialogInterface.OnClickListener {

    public final RateUsDialogHelper dialogHost;

    public RateUsDismissListener(RateUsDialogHelper dialogHost) {
        this.dialogHost = dialogHost;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(dialogHost.activity).edit();
        editor.putBoolean("rateus_need_show", false);
        // commit writes synchronously, so the flag is stored before onClick returns.
        editor.commit();
    }
}
