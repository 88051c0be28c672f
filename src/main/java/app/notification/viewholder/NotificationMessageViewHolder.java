/*
 * Binds the views of a message notification row: avatar, content, time, forum name and unread dot.
 * The username and title views are looked up only to be hidden, and the content's top margin is
 * cleared. When a listener is given, the row's click, the row's long click and the avatar's click
 * are each wired to a listener object holding this holder. The long click goes through
 * MessageLongClickListener, which calls onTabSelected. Without a listener no handlers are set.
 */
package app.notification.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmemex.mobilesdk.ui.activity.NavigationClickListener;
import com.melvodex.base.view.TKAvatarImageView;
import com.melvodex.volvocarsclub.R;

import app.notification.NotificationTabListener;

import app.util.ThemeDrawables;

public final class NotificationMessageViewHolder extends NotificationViewHolder {
    public static final int ITEM_TYPE = 0;
    public final NotificationTabListener listener;
    public final TextView content;
    public final TextView forumName;
    public final TextView time;
    public final ImageView unreadIcon;
    public final View unreadIconLayout;
    public final TKAvatarImageView userIcon;

    public NotificationMessageViewHolder(View view, NotificationTabListener notificationTabListener) {
        super(view);
        this.listener = notificationTabListener;
        this.userIcon = (TKAvatarImageView) view.findViewById(R.id.notificationmessage_usericon);
        TextView textView = (TextView) view.findViewById(R.id.notificationmessage_username);
        TextView textView2 = (TextView) view.findViewById(R.id.notificationmessage_title);
        this.content = (TextView) view.findViewById(R.id.notificationmessage_content);
        this.time = (TextView) view.findViewById(R.id.notificationmessage_time);
        this.unreadIcon = (ImageView) view.findViewById(R.id.notificationmessage_point);
        this.forumName = (TextView) view.findViewById(R.id.notificationmessage_forumname);
        this.unreadIconLayout = view.findViewById(R.id.notification_unreadicon);
        this.unreadIcon.setImageDrawable(ThemeDrawables.getThemedDrawable(this.context, com.melvodex.iap.R.drawable.topic_point, R.drawable.topic_point_dark));
        // The layout's username and title views are hidden and not kept in fields.
        textView.setVisibility(View.GONE);
        textView2.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = this.content.getLayoutParams();
        // Only MarginLayoutParams carry a top margin; other layout params are left as they are.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = 0;
            // Setting the params back makes the view lay itself out again with the new margin;
            // changing the field alone does not request a layout.
            this.content.setLayoutParams(layoutParams);
        }
        if (notificationTabListener != null) {
            view.setOnClickListener(new com.facebook.login.widget.MessageRowOrNetworkBlockListener(this, 3));
            view.setOnLongClickListener(new MessageLongClickListener(this));
            this.userIcon.setOnClickListener(new NavigationClickListener(this, 1));
        }
    }
}
