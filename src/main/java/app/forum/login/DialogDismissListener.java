/*
 * Dismiss listener that clears the hosting activity's wasStopped flag when the dialog goes away.
 * The presenter's activity must be a BaseActivity, or the cast throws.
 */
package app.forum.login;

import android.content.DialogInterface;

import app.base2.BaseActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final ForumLoginManager presenter;

    public DialogDismissListener(ForumLoginManager forumLoginManager) {
        this.presenter = forumLoginManager;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        ((BaseActivity) this.presenter.activity).wasStopped = false;
    }
}
