package com.syledor.tapatalkpro.directory.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.follow2.OnItemClickListener;

/**
 * A tap on a forum row or on its follow button: reports the row's position and the tapped view,
 * so the listener tells the two apart by the view's id.
 */
public final class GroupItemClickListener implements View.OnClickListener {
    public final RecommendedGroupViewHolder holder;
    public final OnItemClickListener listener;

    public GroupItemClickListener(RecommendedGroupViewHolder holder, OnItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            listener.onItemClick(position, view);
        }
    }
}
