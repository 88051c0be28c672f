/*
 * Holds a row that shows a topic count. At creation the title is styled for the current dark-theme
 * setting and the mark-read control is hidden. showEmptyCount hides that control again and sets
 * the title to a zero count.
 */
package app.forum.sytaria;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.volvocarsclub.R;

import ui.TextStyleUtil;
import app.util.AppUtil;

public final class TopicCountHolder extends RecyclerView.ViewHolder {
    @NonNull public final Context context;
    @NonNull public final TextView titleView;
    @NonNull public final ImageView markReadView;

    public final void showEmptyCount() {
        this.markReadView.setVisibility(View.GONE);
        // The text is "0 " followed by the localized topic string; this method can only produce a
        // count of zero.
        String formattedCount = "0 " + context.getString(com.melvodex.iap.R.string.topic);
        this.titleView.setText(formattedCount);
    }

    public TopicCountHolder(@NonNull View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        this.titleView = itemView.findViewById(R.id.title_name);
        TextStyleUtil.setTextStyle(context, titleView, AppUtil.isDarkThemeEnabled(context));
        markReadView = itemView.findViewById(R.id.mark_read);
        markReadView.setVisibility(View.GONE);
    }
}
