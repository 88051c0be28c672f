/*
 * Shows a row for an ignored post: a description text and an underlined view link. Clicks on the
 * link report the row's current adapter position to the callback.
 */
package app.post.ui;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.volvocarsclub.R;

import app.callbacks.ListActionCallback;
import app.callbacks.PostIgnoredActions;
import compat.ColorCompat;
import app.util.AppUtil;

public final class PostIgnoredViewHolder extends RecyclerView.ViewHolder {
    public final TextView ignoredText;
    public final ListActionCallback listener;

    public PostIgnoredViewHolder(View itemView, ListActionCallback itemActionListener) {
        super(itemView);
        Context context = itemView.getContext();
        this.listener = itemActionListener;
        this.ignoredText = (TextView) itemView.findViewById(R.id.post_ignored_disc);
        TextView expand = (TextView) itemView.findViewById(R.id.post_ignored_expand);
        // The label is wrapped in u tags and parsed by Html.fromHtml so that it appears
        // underlined.
        expand.setText(Html.fromHtml("<u>" + context.getString(com.melvodex.iap.R.string.view) + "</u>"));
        expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Callbacks that do not implement PostIgnoredActions ignore the click. The
                // position is read at click time, so it follows row moves, and it can be
                // RecyclerView.NO_POSITION while the row is being removed.
                if (itemActionListener instanceof PostIgnoredActions) {
                    ((PostIgnoredActions) itemActionListener).onExpandClick(PostIgnoredViewHolder.this.getAdapterPosition());
                }
            }
        });
        // Gray text is only set in dark theme; light theme keeps the layout's colors.
        if (AppUtil.isDarkThemeEnabled(context)) {
            this.ignoredText.setTextColor(ColorCompat.getColor(context, com.melvodex.iap.R.color.text_gray_cc));
            expand.setTextColor(ColorCompat.getColor(context, com.melvodex.iap.R.color.text_gray_cc));
        }
    }
}
