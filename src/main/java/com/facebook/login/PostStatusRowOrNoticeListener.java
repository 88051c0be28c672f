package com.facebook.login;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.notification.viewholder.PostStatusViewHolder;

/**
 * Click listener whose kind names the view: 3, a post-status notification row (the row's tab
 * listener opens the notification, onUnreadCountChanged with the row position); 7, the ok button
 * of a notice dialog (the dialog closes).
 */
public final class PostStatusRowOrNoticeListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public PostStatusRowOrNoticeListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 7) {
            ((Dialog) owner).dismiss();
            return;
        }
        PostStatusViewHolder rowHolder = (PostStatusViewHolder) owner;
        int position = rowHolder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && rowHolder.listener != null) {
            rowHolder.listener.onUnreadCountChanged(position);
        }
    }
}
