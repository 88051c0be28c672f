/*
 * Passes the string picked in a dialog list to CreateTopicActivity.onListItemSelected. The string
 * is looked up by the clicked position in the same StringListAdapter, so it matches the row that
 * was shown.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.content.DialogInterface;

import app.forum.ui.StringListAdapter;

public final class ItemClickListener implements DialogInterface.OnClickListener {
    public final CreateTopicActivity activity;
    public final StringListAdapter adapter;

    public ItemClickListener(CreateTopicActivity activity, StringListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        CreateTopicActivity.onListItemSelected(this.activity, this.adapter.getItem(which));
    }
}
