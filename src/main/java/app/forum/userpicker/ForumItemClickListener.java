/*
 * Turns a click on a person row into onItemClick with the holder's current adapter position, read
 * at click time so it matches the row's position after items move.
 */
package app.forum.userpicker;

import android.view.View;

import app.follow2.OnItemClickListener;

public final class ForumItemClickListener implements View.OnClickListener {
    public final PersonViewHolder holder;
    public final OnItemClickListener listener;

    public ForumItemClickListener(PersonViewHolder holder, OnItemClickListener presenterListener) {
        this.holder = holder;
        this.listener = presenterListener;
    }

    @Override
    public void onClick(View view) {
        // While an item is being removed this can be RecyclerView.NO_POSITION (-1), and it is
        // passed on as is.
        int pos = holder.getAdapterPosition();
        listener.onItemClick(pos, view);
    }
}
