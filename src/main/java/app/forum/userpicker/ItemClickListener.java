/*
 * Forwards a click on a person row to the item listener, together with the holder's adapter
 * position read at the moment of the click.
 */
package app.forum.userpicker;

import android.view.View;

import app.follow2.OnItemClickListener;

public final class ItemClickListener implements View.OnClickListener {
    public final PersonViewHolder holder;
    public final OnItemClickListener listener;

    public ItemClickListener(PersonViewHolder viewHolder, OnItemClickListener clickListener) {
        this.holder = viewHolder;
        this.listener = clickListener;
    }

    @Override
    public final void onClick(View view) {
        int adapterPosition = holder.getAdapterPosition();
        listener.onItemClick(adapterPosition, view);
    }
}
