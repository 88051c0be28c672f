/*
 * Item listener for a list dialog whose first row may be a message. It maps the clicked row to an
 * option, then either opens login or calls handleStageOver.
 */
package app.forum.login;

import android.content.DialogInterface;

import app.util.StringUtils;

public final class ResultOptionListener implements DialogInterface.OnClickListener {
    public final ForumLoginManager presenter;

    public ResultOptionListener(ForumLoginManager forumLoginManager) {
        this.presenter = forumLoginManager;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        ForumLoginManager forumLoginManager = this.presenter;
        // a shown message takes the first row, so the options start one lower
        int option = which - (!StringUtils.isEmpty(forumLoginManager.message) ? 1 : 0);
        // Option 0 opens login, option 1 handles stage over, and any other option does nothing.
        // For example, with a message shown, row 2 maps to option 1, and the message row itself
        // maps to -1 and is ignored.
        if (option != 0) {
            if (option == 1) {
                forumLoginManager.handleStageOver();
            }
        } else {
            forumLoginManager.openLoginIfAlive();
        }
    }
}
