/*
 * Opens the options dialog for the open message, titled with its subject and holding reply,
 * reply-all and forward rows. Each row's listener gets the fragment, and the dialog is stored on
 * the fragment so those listeners can dismiss it after acting.
 */
package app.pm2;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.melvodex.volvocarsclub.R;

public final class MoreOptionsClickListener implements View.OnClickListener{

    public final PrivateMessageFragment owner;

    public MoreOptionsClickListener(PrivateMessageFragment owner) {this.owner = owner;}

    @Override
    public final void onClick(View v) {
        PrivateMessageFragment owner = this.owner;
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
        builder.setTitle(owner.privateMessage.getMsgSubject());
        LayoutInflater adbInflater = LayoutInflater.from(owner.activity);
        // Inflated with no parent because the dialog attaches the view itself through setView.
        final View alertDialogView = adbInflater.inflate(R.layout.pm_message_dialog, null);
        LinearLayout reply = (LinearLayout) alertDialogView.findViewById(R.id.pm_content_reply);
        LinearLayout replyall = (LinearLayout) alertDialogView.findViewById(R.id.pm_content_replyall);
        LinearLayout forward = (LinearLayout) alertDialogView.findViewById(R.id.pm_content_forward);
        // Reply-all is hidden for single-recipient messages and wired up only otherwise.
        if (owner.singleRecipient) {
            replyall.setVisibility(View.GONE);
        } else {
            replyall.setVisibility(View.VISIBLE);
            replyall.setOnClickListener(new ConnectingActionListener(owner));
        }
        reply.setOnClickListener(new ReplyClickListener(owner));
        forward.setOnClickListener(new ForwardClickListener(owner));
        builder.setView(alertDialogView);
        // A new dialog replaces any earlier reference each time the button is clicked.
        owner.reportDialog = builder.create();
        owner.reportDialog.show();
    }
}
