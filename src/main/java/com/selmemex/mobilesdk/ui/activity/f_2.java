package com.selmemex.mobilesdk.ui.activity;

import android.view.View;

import app.notification.viewholder.NotificationSubscriptionViewHolder;

/**
 * Click on a follow notification row (kind 2): the row's tab listener opens the notification
 * (onUnreadCountChanged with the row position).
 */
public final class f_2 implements View.OnClickListener {
    public final Object holder;
    public final int kind;

    public f_2(Object holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        NotificationSubscriptionViewHolder rowHolder = (NotificationSubscriptionViewHolder) holder;
        int position = rowHolder.getAdapterPosition();
        if (position != -1 && rowHolder.listener != null) {
            rowHolder.listener.onUnreadCountChanged(position);
        }
    }
}
