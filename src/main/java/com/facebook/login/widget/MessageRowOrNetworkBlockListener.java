package com.facebook.login.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.network.engine.NetworkBlockDialog;

import app.notification.viewholder.NotificationMessageViewHolder;

/**
 * A click listener the minifier placed here; the kind tells which owner's click it handles
 * (3: a message notification row's tap opens the notification; 5: the network-block dialog's OK
 * button closes the dialog).
 */
public final class MessageRowOrNetworkBlockListener implements View.OnClickListener {

    public final Object owner;
    public final int kind;

    public MessageRowOrNetworkBlockListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3:
                NotificationMessageViewHolder row = (NotificationMessageViewHolder) owner;
                if (row.getAdapterPosition() != RecyclerView.NO_POSITION && row.listener != null) {
                    row.listener.onUnreadCountChanged(row.getAdapterPosition());
                }
                break;
            case 5:
                NetworkBlockDialog dialog = (NetworkBlockDialog) owner;
                if (dialog.dialog != null) dialog.dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
