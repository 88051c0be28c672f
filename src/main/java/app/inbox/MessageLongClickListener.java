/*
 * Handles a long press on an inbox row. It looks up the row's item through InboxFragment's adapter
 * and, for a conversation (type 0) or a private message (type 1), shows a yes/no delete dialog.
 * Yes runs DeleteMessageListener with that message and position; no closes the dialog. The press
 * is never reported as consumed.
 */
package app.inbox;

import android.app.AlertDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.forum.actions2.MoreActionAdapter;

import com.syledor.tapatalkpro.dialog.DismissClickListener;
import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.iap.R;

public final class MessageLongClickListener implements View.OnLongClickListener {

    public final NotificationViewHolder holder;
    public final InboxActionListener callback;

    public MessageLongClickListener(NotificationViewHolder holder, InboxActionListener callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (callback != null) {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return false;
            // The callback must be an InboxFragment; any other implementation makes this cast
            // throw.
            InboxFragment fragment = (InboxFragment) callback;
            // The position is checked against the adapter again because rows can be removed
            // between binding and the press.
            if (position >= 0 && position < fragment.adapter.getItemCount()) {
                Object item = fragment.adapter.getItem(position);
                if (item instanceof Message) {
                    Message message = (Message) item;
                    switch (message.getMsg_type()) {
                        case 0:
                        case 1: {
                            MoreActionAdapter actionAdapter = new MoreActionAdapter(
                                    fragment.activity, "channle_notificationtabsubscription");
                            actionAdapter.buildActions();
                            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
                            builder.setPositiveButton(fragment.activity.getString(R.string.yes),
                                    new DeleteMessageListener(fragment, message, position));
                            builder.setNegativeButton(fragment.activity.getString(R.string.no),
                                    new DismissClickListener(1));
                            // A conversation gets the delete-and-unfollow title; a private message
                            // gets the plain delete title.
                            int titleRes = message.getMsg_type() == 0
                                    ? R.string.delete_and_unfollow
                                    : R.string.forumnavigateactivity_dlg_item_delete;
                            builder.setTitle(fragment.activity.getString(titleRes));
                            builder.create().show();
                            break;
                        }
                    }
                }
            }
        }
        return false;
    }
}
