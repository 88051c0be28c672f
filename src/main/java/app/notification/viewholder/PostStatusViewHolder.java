/*
 * Binds the views of a post-status notification row: avatar, content, time, forum name and unread
 * dot, with the dot set to the themed topic_point drawable. When a listener is given, the row and
 * the avatar get click listeners built from this holder. Unlike the message and subscription rows,
 * no long-click handler is registered, so long presses never reach onTabSelected.
 */
package app.notification.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvodex.base.view.TKAvatarImageView;
import com.melvodex.volvocarsclub.R;

import app.click.ActionClickListener;

import app.notification.NotificationTabListener;

import app.util.ThemeDrawables;

public final class PostStatusViewHolder extends NotificationViewHolder {
    public static final int ITEM_TYPE = 0;
    public final NotificationTabListener listener;
    public final TextView content;
    public final TextView forumName;
    public final TextView time;
    public final ImageView unreadIcon;
    public final View unreadIconLayout;
    public final TKAvatarImageView userIcon;

    public PostStatusViewHolder(View view, NotificationTabListener notificationTabListener) {
        super(view);
        this.listener = notificationTabListener;
        this.userIcon = (TKAvatarImageView) view.findViewById(R.id.notificationpoststatus_usericon);
        this.content = (TextView) view.findViewById(R.id.notificationpoststatus_content);
        this.time = (TextView) view.findViewById(R.id.notificationpoststatus_time);
        this.unreadIcon = (ImageView) view.findViewById(R.id.notificationpoststatus_point);
        this.forumName = (TextView) view.findViewById(R.id.notificationpoststatus_forumname);
        this.unreadIconLayout = view.findViewById(R.id.notification_unreadicon);
        this.unreadIcon.setImageDrawable(ThemeDrawables.getThemedDrawable(view.getContext(), com.melvodex.iap.R.drawable.topic_point, R.drawable.topic_point_dark));
        // Without a listener neither the row nor the avatar gets a handler.
        if (notificationTabListener != null) {
            view.setOnClickListener(new com.facebook.login.PostStatusRowOrNoticeListener(this, 3));
            this.userIcon.setOnClickListener(new ActionClickListener(this, 1));
        }
    }
}
