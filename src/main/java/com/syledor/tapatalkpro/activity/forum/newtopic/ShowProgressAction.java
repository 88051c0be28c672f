/*
 * Rx start action that shows the title-edit screen's progress dialog, skipping it while the screen
 * is finishing or the dialog is already visible.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import rx.functions.Action0;

public final class ShowProgressAction implements Action0 {
    public final EditTitlePrefixActivity activity;

    public ShowProgressAction(EditTitlePrefixActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call() {
        EditTitlePrefixActivity act = this.activity;
        int code = EditTitlePrefixActivity.REQUEST_CODE;
        if (!act.isFinishing() && !act.progressDialog.isShowing()) {
            act.progressDialog.show();
        }
    }
}
