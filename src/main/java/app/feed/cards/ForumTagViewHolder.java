/*
 * Holds the views of one forum tag tile and, at construction, uses ThemeDrawables.pickThemeValue
 * to choose one of two gray icon drawables for the current theme.
 */
package app.feed.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.volvocarsclub.R;

import app.util.ThemeDrawables;

public final class ForumTagViewHolder extends RecyclerView.ViewHolder {
    public final ImageView tagImage;
    public final TextView tagText;
    public final View unreadDot;
    public int iconResId = -1;
    /**
     * Both ids start at -1; the constructor replaces only iconResId, so loadedIconResId stays -1
     * until other code sets it.
     */
    public int loadedIconResId = -1;

    public final LinearLayout teldaRaInfoArea;

    public ForumTagViewHolder(View itemView) {
        super(itemView);
        // Makes the view clip its content to its outline shape.
        itemView.setClipToOutline(true);
        tagImage = itemView.findViewById(R.id.ob_tag_item_image);
        tagText = itemView.findViewById(R.id.ob_tag_item_text);
        unreadDot = itemView.findViewById(R.id.unread_dot);
        iconResId = (int) ThemeDrawables.pickThemeValue(itemView.getContext(),
                com.melvodex.iap.R.drawable.melvodex_icon_gray,
                com.melvodex.iap.R.drawable.melvodex_icon_gray_dark);
        teldaRaInfoArea = itemView.findViewById(R.id.teldara_item_info_area);
    }
}
