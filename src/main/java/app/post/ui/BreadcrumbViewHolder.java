/*
 * Holds one breadcrumb row. It keeps the context, an inflater, the breadcrumb_list container and
 * the action callback that BreadcrumbClickListener reads.
 */
package app.post.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.volvocarsclub.R;

import app.callbacks.ListActionCallback;
import app.util.AppUtil;

public final class BreadcrumbViewHolder extends RecyclerView.ViewHolder {
    public final ListActionCallback listener;
    public final LinearLayout breadcrumbList;
    public final LayoutInflater inflater;
    public final Context context;

    public BreadcrumbViewHolder(View itemView, ListActionCallback itemActionListener) {
        super(itemView);
        this.context = itemView.getContext();
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The background is chosen once, at construction: one color for the light theme and a
        // darker gray otherwise.
        itemView.setBackgroundResource(AppUtil.isLightTheme(this.context) ? R.color.gray_f4f4 : R.color.background_gray_1c);
        this.breadcrumbList = (LinearLayout) itemView.findViewById(R.id.breadcrumb_list);
        // Kept as a plain ListActionCallback; BreadcrumbClickListener casts it to
        // BreadcrumbActions.
        this.listener = itemActionListener;
    }
}
