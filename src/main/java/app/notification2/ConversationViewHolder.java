/*
 * Holds one conversation row's views and turns taps on the row or its avatar into position-based
 * callbacks. The theme and relative-time settings are read once in the constructor and kept, so a
 * holder keeps them until it is discarded even if the settings change. ConversationAdapter reads
 * these flags when binding.
 */
package app.notification2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.view.TKAvatarImageView;
import com.melvodex.volvocarsclub.R;

import app.follow2.OnIndexSelectedListener;
import app.follow2.OnItemClickListener;

import app.util.AppUtil;
import app.util.ThemeDrawables;
import app.util.TimeUtils;

public final class ConversationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
    View.OnLongClickListener {

    public final OnItemClickListener clickListener;
    public final OnIndexSelectedListener longClickListener;

    public final boolean darkMode;
    public final boolean relativeTime;

    public final TKAvatarImageView avatar;
    public final TextView name;
    public final TextView time;
    public final TextView title;
    public final TextView content;
    public final View unreadIcon;

    public ConversationViewHolder(View itemView,
                                  OnItemClickListener clickListener,
                                  OnIndexSelectedListener longClickListener) {
        super(itemView);
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;

        avatar = itemView.findViewById(R.id.notificationmessage_usericon);
        name = itemView.findViewById(R.id.notificationmessage_username);
        time = itemView.findViewById(R.id.notificationmessage_time);
        title = itemView.findViewById(R.id.notificationmessage_title);
        content = itemView.findViewById(R.id.notificationmessage_content);
        unreadIcon = itemView.findViewById(R.id.notification_unreadicon);

        darkMode = AppUtil.isDarkThemeEnabled(itemView.getContext());
        relativeTime = TimeUtils.useRelativeTime(itemView.getContext());

        // setTextSize(float) takes scaled pixels, so the preview is 15sp, with line spacing
        // multiplied by 1.1.
        content.setTextSize(15);
        content.setLineSpacing(0, 1.1f);

        // Name and title share one light and dark color pair, resolved once here.
        name.setTextColor(ThemeDrawables.resolveColor(itemView.getContext(),
            com.melvodex.iap.R.color.text_black_3b, com.melvodex.iap.R.color.text_white));
        title.setTextColor(ThemeDrawables.resolveColor(itemView.getContext(),
            com.melvodex.iap.R.color.text_black_3b, com.melvodex.iap.R.color.text_white));

        // Listeners are attached only when supplied, which is what lets onClick and onLongClick
        // call them without null checks.
        if (longClickListener != null){
            itemView.setOnLongClickListener(this);
        }

        if (clickListener != null) {
            // The avatar and the row share this handler, and the tapped view is passed on so the
            // listener can tell the two apart.
            avatar.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int adapterPosition = getAdapterPosition();
        // -1 is RecyclerView.NO_POSITION, returned when the row no longer maps to an adapter item,
        // such as after a removal before the next layout; such taps are dropped.
        if (adapterPosition == -1){
            return;
        }

        clickListener.onItemClick(adapterPosition, v);
    }

    @Override
    public boolean onLongClick(View v) {
        int adapterPosition = getAdapterPosition();
        // Returning false leaves the long press unconsumed when the position is gone; returning
        // true below marks it handled.
        if (adapterPosition == -1){
            return false;
        }

        longClickListener.onIndexSelected(adapterPosition);
        return true;
    }
}
