/*
 * Wraps the inflated tip row; it binds no views, so onBindViewHolder leaves it as inflated.
 */
package app.customization;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class TipViewHolder extends RecyclerView.ViewHolder {

    public TipViewHolder(View view) {
        super(view);
    }
}
