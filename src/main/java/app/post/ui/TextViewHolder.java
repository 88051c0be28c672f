/*
 * Binds a single text row and, outside dark theme, sets its text color to dark_page_color.
 */
package app.post.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.R;

import compat.ColorCompat;
import app.util.AppUtil;

public final class TextViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final TextView textView;

    public TextViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        // The id is resolved through the imported R class rather than the app's own, so the layout
        // must use that id.
        this.textView = (TextView) itemView.findViewById(R.id.text);
        if (!AppUtil.isDarkThemeEnabled(this.context)) {
            this.textView.setTextColor(ColorCompat.getColor(this.context, com.melvodex.volvocarsclub.R.color.dark_page_color));
        }
    }
}
