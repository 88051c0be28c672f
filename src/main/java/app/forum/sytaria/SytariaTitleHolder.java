/*
 * Holds the views of a category title row and sets them up once, at creation. The unread marker is
 * hidden, and the row background comes from the text_white color in light theme or black_1c1c1f
 * otherwise. The title and icons are filled in later, during binding.
 */
package app.forum.sytaria;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.base2.BaseActivity;
import compat.ColorCompat;
import app.util.AppUtil;

import com.melvodex.volvocarsclub.R;

public final class SytariaTitleHolder extends RecyclerView.ViewHolder {
    @NonNull public final View unreadView;
    public final ImageView moreActionIcon;
    @NonNull public final TextView titleView;
    @Nullable public final ImageView iconView;

    public SytariaTitleHolder(@NonNull View itemView) {
        super(itemView);
        // The item view's context is cast to BaseActivity, so inflating this row from any other
        // context throws ClassCastException.
        BaseActivity context = (BaseActivity) itemView.getContext();

        titleView = itemView.findViewById(R.id.sytaria_title);
        moreActionIcon = itemView.findViewById(R.id.sytaria_title_moreaction_icon);
        iconView = itemView.findViewById(R.id.sytaria_title_icon);
        unreadView = itemView.findViewById(R.id.unreadview);
        unreadView.setVisibility(View.GONE);
        if (AppUtil.isLightTheme(context)) {
            itemView.setBackgroundColor(ColorCompat.getColor(context, com.melvodex.iap.R.color.text_white));
        } else {
            itemView.setBackgroundColor(ColorCompat.getColor(context, com.melvodex.iap.R.color.black_1c1c1f));
        }
    }
}
