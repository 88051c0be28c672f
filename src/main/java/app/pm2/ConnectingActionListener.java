/*
 * Runs message action 5 for the options dialog's reply-all row, then closes that dialog if it is
 * still open.
 */
package app.pm2;

import android.view.View;

import com.melvodex.iap.R;

public final class ConnectingActionListener implements View.OnClickListener {

    public final PrivateMessageFragment owner;

    public ConnectingActionListener(PrivateMessageFragment owner) {this.owner = owner;}

    @Override
    public final void onClick(View v) {
        PrivateMessageFragment owner = this.owner;
        // API level 3 and above goes through the fragment with a progress indicator shown; lower
        // levels call the repository directly with no progress.
        if (owner.forumStatus.getApiLevel() >= 3) {
            owner.activity.showProgress(owner.getString(R.string.connecting_to_server));
            owner.onPmAction(5);
        } else {
            owner.pmRepository.handlePmAction(5, owner.privateMessage);
        }
        if (owner.reportDialog != null && owner.reportDialog.isShowing()) {
            owner.reportDialog.dismiss();
        }
    }
}
