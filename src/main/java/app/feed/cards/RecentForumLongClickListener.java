/*
 * Opens a forum menu dialog on a long press of a forum tile in the group card's grid. The tile's
 * adapter position picks the entry from dataList. The dialog is filled field by field with that
 * item, the tile view, its context and the adapter's host as the action listener, then shown on
 * the activity's fragment manager.
 */
package app.feed.cards;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.melvodex.base.model.MelvodexForum;

import java.util.ArrayList;

import app.favorites.ForumMenuDialog;
import app.favorites.ItemActionCallbacks;

public final class RecentForumLongClickListener implements View.OnLongClickListener {

    public final TeldaRaGroupHolder.ForumGridAdapter callback;

    public final ForumTagViewHolder holder;

    public RecentForumLongClickListener(TeldaRaGroupHolder.ForumGridAdapter callback, ForumTagViewHolder holder) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // Every path returns true, consuming the long press so the tile's normal click does not
        // also fire.
        if (null == callback.host || null == callback.host.get()) {return true;}
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return true;
        final Object o = callback.dataList.get(holder.getAdapterPosition());
        // Only MelvodexForum items get a menu. Marker strings such as "add_more" do not.
        if (!(o instanceof MelvodexForum)) return true;
        // The context is cast to AccountEntryActivity; any exception from that cast or from
        // showing the dialog is swallowed, and the press still counts as handled.
        try {
            final Context context = holder.itemView.getContext();
            final Object item = callback.dataList.get(holder.getAdapterPosition());
            final ItemActionCallbacks actionCallbacks = callback.host.get();
            final View itemView = holder.itemView;
            final ForumMenuDialog dialog = new ForumMenuDialog();
            dialog.item = item;
            dialog.position = 0;
            dialog.view = itemView;
            dialog.listener = actionCallbacks;
            dialog.context = context;
            dialog.menuItems = new ArrayList<>();
            dialog.show(((AccountEntryActivity) holder.itemView.getContext()).getSupportFragmentManager(), "recentforumviewholder-dialog");
        } catch (Exception e) {
            //empty
        }
        return true;
    }
}
