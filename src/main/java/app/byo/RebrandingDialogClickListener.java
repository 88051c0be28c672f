/*
 * Dialog button listener that forwards its stored activity, intent, rebranding config and forum to
 * ByoLicenseChecker.verifyPurchase. It ignores the button index, so whichever button it is
 * attached to starts the same purchase verification.
 */
package app.byo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.melvodex.base.forum.RebrandingConfig;
import com.melvodex.base.model.MelvodexForum;

public final class RebrandingDialogClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final RebrandingConfig config;
    public final MelvodexForum forum;
    public final Intent intent;

    public RebrandingDialogClickListener(Activity activity, Intent intent,
        RebrandingConfig config, MelvodexForum forum) {
        this.activity = activity;
        this.config = config;
        this.forum = forum;
        this.intent = intent;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ByoLicenseChecker.verifyPurchase(this.activity,this.intent, config, forum);
    }
}
