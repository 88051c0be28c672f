/*
 * Forwards clicks on one breadcrumb entry, with the position it was built for, to the holder's
 * listener.
 */
package app.post.ui;

import android.view.View;

import app.callbacks.BreadcrumbActions;

public final class BreadcrumbClickListener implements View.OnClickListener {
    public final int position;
    public final BreadcrumbViewHolder holder;

    public BreadcrumbClickListener(BreadcrumbViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ((BreadcrumbActions) this.holder.listener).onBreadcrumbClick(this.position);
    }
}
