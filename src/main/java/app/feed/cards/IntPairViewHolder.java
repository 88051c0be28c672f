package app.feed.cards;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 保存了两个int数值的RecyclerView视图
 */
public final class IntPairViewHolder extends RecyclerView.ViewHolder {

    public int savedTop;

    public int savedOffset;

    /**
     * Both int fields start at Java's default of 0; the constructor only passes the view to the
     * superclass.
     */
    public IntPairViewHolder(View itemView) {
        super(itemView);
    }
}
