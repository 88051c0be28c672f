/*
 * Long-click handler for a NotificationMessageViewHolder row that passes the row's adapter
 * position to the holder's listener through onTabSelected, ignoring holders whose position is -1.
 */
package app.notification.viewholder;

import android.view.View;

public final class MessageLongClickListener implements View.OnLongClickListener {
    public final NotificationMessageViewHolder holder;

    public MessageLongClickListener(NotificationMessageViewHolder notificationMessageViewHolder) {
        this.holder = notificationMessageViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        NotificationMessageViewHolder notificationMessageViewHolder = this.holder;
        int adapterPosition = notificationMessageViewHolder.getAdapterPosition();
        if (-1 != adapterPosition) {
            notificationMessageViewHolder.listener.onTabSelected(adapterPosition);
        }
        // True consumes the long press even when it was ignored, so no click follows.
        return true;
    }
}
