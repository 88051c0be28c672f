/*
 * Long-click handler for a NotificationSubscriptionViewHolder row that reports the row's adapter
 * position to the holder's listener through onTabSelected, skipping holders whose position is -1.
 */
package app.notification.viewholder;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final NotificationSubscriptionViewHolder holder;

    public ItemLongClickListener(NotificationSubscriptionViewHolder notificationSubscriptionViewHolder) {
        this.holder = notificationSubscriptionViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        NotificationSubscriptionViewHolder notificationSubscriptionViewHolder = this.holder;
        int adapterPosition = notificationSubscriptionViewHolder.getAdapterPosition();
        if (-1 != adapterPosition) {
            notificationSubscriptionViewHolder.listener.onTabSelected(adapterPosition);
        }
        // Returning true consumes the long press in every case, so no click follows it.
        return true;
    }
}
