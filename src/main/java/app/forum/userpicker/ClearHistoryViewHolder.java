/*
 * Holds the row that clears search history: it colours the text for the current theme, raises the
 * row to the card shadow elevation, and reports taps with the row's adapter position.
 */
package app.forum.userpicker;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.volvocarsclub.R;

import app.base2.ForumActivity;
import app.follow2.OnItemClickListener;
import app.util.AppUtil;
import app.util.BackgroundUtil;

public final class ClearHistoryViewHolder extends RecyclerView.ViewHolder {
    public ClearHistoryViewHolder(View itemView, OnItemClickListener clickListener, ForumActivity activity) {
        super(itemView);
        TextView clearHistoryView = itemView.findViewById(R.id.clear_history);
        clearHistoryView.setTextColor(BackgroundUtil.getBaseTextColor(activity));

        // Overrides the themed colour set above with white whenever dark theme is on. The order
        // matters, because this must run after the themed colour.
        if (AppUtil.isDarkThemeEnabled(itemView.getContext())) {
            clearHistoryView.setTextColor(Color.WHITE);
        }
        itemView.setElevation(itemView.getContext().getResources().getDimension(R.dimen.card_shadow_size));
        // With a null listener the row gets no click handler, so taps do nothing.
        if (clickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The position is read at tap time, so it matches where the row sits after
                    // later list changes; it may be RecyclerView.NO_POSITION (-1) while the row is
                    // being removed.
                    int position = ClearHistoryViewHolder.this.getAdapterPosition();
                    clickListener.onItemClick(position, v);
                }
            });
        }
    }
}
