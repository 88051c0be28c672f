/*
 * Handles the change-email button: it ignores the dialog and starts UpdateTTIDPwdEmailActivity
 * from the stored activity with the fixed argument 3.
 */
package app.forum.actions2;

import android.app.Activity;
import android.content.DialogInterface;

import app.base2.BaseActivity;
import com.applovin.exoplayer2.e.b.c_2;
import com.syledor.tapatalkpro.settings.UpdateTTIDPwdEmailActivity;

public final class ChangeEmailClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public ChangeEmailClickListener(BaseActivity activity, c_2 callback) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UpdateTTIDPwdEmailActivity.start(activity, 3);
    }
}
