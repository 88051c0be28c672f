/*
 * Handles a pick in a list dialog by reading the string at the clicked index from the adapter and
 * passing it to the compose activity's insert action.
 */
package app.pm2;

import android.content.DialogInterface;

import com.syledor.tapatalkpro.forum.pm.CreateMessageActivity;

import app.forum.ui.StringListAdapter;

public final class ItemPickDialogListener implements DialogInterface.OnClickListener {
    public final CreateMessageActivity activity;
    public final StringListAdapter adapter;

    public ItemPickDialogListener(CreateMessageActivity activity, StringListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The index comes straight from the dialog, so it has to fall within the adapter's range.
        String s = adapter.getItem(i);
        CreateMessageActivity.handleInsertAction(activity, s);
    }
}
