/*
 * Wraps a row view as it is, with no fields, binding or click handling of its own.
 */
package app.directory.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class LoadingViewHolder extends RecyclerView.ViewHolder {

    public LoadingViewHolder(View itemView) {
        super(itemView);
    }

}
