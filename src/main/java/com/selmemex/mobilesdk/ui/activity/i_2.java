package com.selmemex.mobilesdk.ui.activity;

import android.view.View;

import app.notification.viewholder.NotificationMessageViewHolder;

/**
 * Click on the avatar of a message notification row (kind 1): the row's tab listener opens the
 * sender's profile (onTabUnselected with the row position).
 */
public final class i_2 implements View.OnClickListener {
    public final Object holder;
    public final int kind;

    public i_2(Object holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        NotificationMessageViewHolder messageHolder = (NotificationMessageViewHolder) holder;
        int position = messageHolder.getAdapterPosition();
        if (position != -1 && messageHolder.listener != null) {
            messageHolder.listener.onTabUnselected(position);
        }
    }
}
