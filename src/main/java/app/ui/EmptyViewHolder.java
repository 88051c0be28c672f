package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for a row that only takes up space and binds nothing.
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View view) {
        super(view);
    }
}
