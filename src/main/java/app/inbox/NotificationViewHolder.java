/*
 * Holds the views of one notification row and styles them once, when the holder is created. The
 * constructor looks up each child view by id and applies theme-dependent drawables and colors
 * through ThemeDrawables. It also fixes the content text size and line spacing, makes the avatar
 * round, and routes the row's click and long-click to the given InboxActionListener. The fields
 * are public and final, set only here, so the code that binds a notification writes straight into
 * them.
 */
package app.inbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ThemeDrawables;

import com.melvodex.base.view.TKAvatarImageView;
import com.melvodex.volvocarsclub.R;

public final class NotificationViewHolder extends RecyclerView.ViewHolder {
    public final TKAvatarImageView avatar;
    public final TextView time;
    public final TextView title;
    public final TextView userName;
    public final TextView content;
    public final ImageView point;
    public final TextView forumName;
    public final View unreadIcon;

    public NotificationViewHolder(View view, InboxActionListener listener) {
        super(view);

        avatar = view.findViewById(R.id.notificationmessage_usericon);
        userName = view.findViewById(R.id.notificationmessage_username);
        title = view.findViewById(R.id.notificationmessage_title);
        content = view.findViewById(R.id.notificationmessage_content);
        time = view.findViewById(R.id.notificationmessage_time);
        point = view.findViewById(R.id.notificationmessage_point);
        forumName = view.findViewById(R.id.notificationmessage_forumname);
        unreadIcon = view.findViewById(R.id.notification_unreadicon);

        // Each ThemeDrawables call is given two resources and chooses between them using the
        // view's context.
        point.setImageDrawable(ThemeDrawables.getThemedDrawable(view.getContext(),
                com.melvodex.iap.R.drawable.topic_point, R.drawable.topic_point_dark));
        userName.setTextColor(ThemeDrawables.getThemedColor(view.getContext(), com.melvodex.iap.R.color.text_black_3b,
                com.melvodex.iap.R.color.text_white));
        title.setTextColor(ThemeDrawables.getThemedColor(view.getContext(), com.melvodex.iap.R.color.text_black_3b,
                com.melvodex.iap.R.color.text_white));
        // With one argument, setTextSize is in scaled pixels, so 15 means 15sp and follows the
        // user's font-size setting. The 1.1 multiplier adds 10% between lines with no fixed extra.
        content.setTextSize(15);
        content.setLineSpacing(0, 1.1f);
        content.setTextColor(ThemeDrawables.getThemedColor(view.getContext(), com.melvodex.iap.R.color.all_gray,
                com.melvodex.iap.R.color.text_gray_cc));
        avatar.setCircle(true);

        // set item view click listener and long click listener
        view.setOnClickListener(new ActionClickListener(0, this, listener));
        view.setOnLongClickListener(new MessageLongClickListener(this, listener));
    }
}
