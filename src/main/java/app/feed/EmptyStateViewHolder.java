/*
 * View holder for an empty-state row in the feed list, holding its icon and text views plus the
 * forum status and a back link to the owning adapter.
 */
package app.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.volvocarsclub.R;

import java.lang.ref.WeakReference;

import app.base2.BaseActivity;

public final class EmptyStateViewHolder extends RecyclerView.ViewHolder {

    public final BaseActivity activity;

    /**
     * Held weakly so the holder does not keep the adapter alive, and readers must expect get() to
     * return null.
     */
    public final WeakReference<PlaceholderAdapter> listener;
    public final ForumStatus forumStatus;
    public final TextView text;
    public final ImageView icon;

    public EmptyStateViewHolder(View view, PlaceholderAdapter listener, ForumStatus forumStatus) {
        super(view);
        icon = view.findViewById(R.id.message_icon);
        text = view.findViewById(R.id.message_text);
        // The view must have been inflated with a BaseActivity as its context, because any other
        // context makes this cast throw.
        activity = (BaseActivity) view.getContext();
        this.forumStatus = forumStatus;
        this.listener = new WeakReference<>(listener);
    }
}
