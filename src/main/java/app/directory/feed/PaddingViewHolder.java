/*
 * Holds a spacer row: its top and bottom padding views are hidden, and AppUtils.setShadowElevation
 * gives the row itself a shadow.
 */
package app.directory.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.postlib.R;

import app.follow2.AppUtils;

public final class PaddingViewHolder extends RecyclerView.ViewHolder {
    public PaddingViewHolder(View itemView) {
        super(itemView);
        View top = itemView.findViewById(R.id.topPadding);
        View bottom = itemView.findViewById(R.id.bottomPadding);
        top.setVisibility(View.GONE);
        bottom.setVisibility(View.GONE);
        AppUtils.setShadowElevation(itemView.getContext(), itemView, true);
    }
}
