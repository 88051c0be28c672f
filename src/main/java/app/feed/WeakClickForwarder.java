/*
 * Forwards a click on an empty-state row to the adapter's itemListener, reaching the adapter
 * through the holder's weak reference.
 */
package app.feed;

import android.view.View;

public final class WeakClickForwarder implements View.OnClickListener {

    public final EmptyStateViewHolder holder;

    public WeakClickForwarder(EmptyStateViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        EmptyStateViewHolder holder = this.holder;
        // If the adapter has been collected, the click is dropped.
        if (holder.listener.get() == null)
            return;
        View.OnClickListener listener = holder.listener.get().itemListener;
        // An adapter without an itemListener also drops the click.
        if (listener != null)
            listener.onClick(v);
    }
}
