/*
 * Handles the rate button. It records a True completion event, turns the prompt off, then tries to
 * open MelvodexApp.STORE_URL with an ACTION_VIEW intent.
 */
package app.forum.actions2;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.syledor.tapatalkpro.MelvodexApp;
import com.melvodex.base.analytics.MelvodexTracker;

/**
 * "Rate Us" positive action: stops showing the prompt and opens the store page of the app.
 */
public final class RateUsOpenStoreListener implements DialogInterface.OnClickListener {

    public final RateUsDialogHelper dialogHost;

    public RateUsOpenStoreListener(RateUsDialogHelper dialogHost) {
        this.dialogHost = dialogHost;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MelvodexTracker.getInstance().sendEventValue("Rate_Us View", "Complete", "True");
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(dialogHost.activity).edit();
        editor.putBoolean("rateus_need_show", false);
        // The flag is committed before the store launch, so the prompt stays off even if starting
        // the activity throws.
        editor.commit();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(MelvodexApp.STORE_URL));
            dialogHost.activity.startActivity(intent);
        } catch (Exception e) {
        }
        // The dialog is cancelled whether the launch succeeded or its exception was swallowed.
        dialog.cancel();
    }
}
