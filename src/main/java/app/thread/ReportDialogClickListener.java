/*
 * On confirming the report dialog, closes it and sends the typed message through BanUserEngine for
 * the topic's author. A checked box selects mode 2 and an unchecked one mode 1.
 */
package app.thread;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import app.thread2.BanUserEngine;

public final class ReportDialogClickListener implements DialogInterface.OnClickListener {

    public final EditText input;
    public final CheckBox checkBox;
    public final ThreadFragment owner;

    public ReportDialogClickListener(ThreadFragment owner,
                                     EditText input,
                                     CheckBox checkBox) {
        this.owner = owner;
        this.input = input;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // An empty field is still sent, as an empty string.
        String message = input.getText().toString();
        boolean isBan = checkBox.isChecked();
        BanUserEngine engine = new BanUserEngine(owner.activity, owner.forumStatus);
        engine.banUser(owner.topic.getRealName(), message,
                isBan ? 2 : 1, null);
    }
}
