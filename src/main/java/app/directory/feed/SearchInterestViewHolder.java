/*
 * Search-result row holder that shows a divider, a theme-picked search icon and arrow, and a name,
 * with optional elevation. Views are set up once in the constructor, and bind only sets the text
 * and elevation for each row.
 */
package app.directory.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.MelvodexApp;
import com.melvodex.volvocarsclub.R;

import app.follow2.OnItemClickListener;
import app.follow2.ThemeUtil;

/**
 * tag search view holder
 */
public final class SearchInterestViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameView;
    public final float elevation;

    public SearchInterestViewHolder(View itemView, OnItemClickListener clickListener) {
        super(itemView);
        View dividerView = itemView.findViewById(R.id.divider);
        dividerView.setVisibility(View.VISIBLE);
        nameView = itemView.findViewById(R.id.searchlist_search_name);
        ImageView iconView = (ImageView) itemView.findViewById(R.id.searchlist_search_icon);
        ImageView arrView = (ImageView) itemView.findViewById(R.id.searchlist_search_arrowicon);
        arrView.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageResource(ThemeUtil.selectByTheme(MelvodexApp.instance.getApplicationContext(), R.drawable.icon_ssearch, R.drawable.icon_ssearch_dark));
        arrView.setImageResource(ThemeUtil.selectByTheme(MelvodexApp.instance.getApplicationContext(), R.drawable.icon_arrow, R.drawable.icon_arrow_dark));

        // Read once per holder so bind can switch elevation on and off without a resource lookup
        // each time.
        elevation = itemView.getContext().getResources().getDimension(R.dimen.card_shadow_size);
        // With a null listener the row gets no click handler at all.
        if (clickListener != null) {
            itemView.setOnClickListener(v -> {
                // Passed on without a check, so the listener may receive RecyclerView.NO_POSITION
                // (-1) for a row being removed.
                int position = getAdapterPosition();
                clickListener.onItemClick(position, v);
            });
        }
    }

    public void bind(String name, boolean elevationState) {
        nameView.setText(name);
        // Both branches set elevation, so a recycled holder never keeps the value from its
        // previous row.
        if (elevationState) {
            itemView.setElevation(elevation);
        } else {
            itemView.setElevation(0);
        }
    }
}
