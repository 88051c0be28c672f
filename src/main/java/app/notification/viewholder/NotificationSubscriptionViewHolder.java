/*
 * Binds the views of a subscription notification row: forum icon, title, time, forum name and
 * unread dot. It uses the same notificationsubscription ids as DisplayItemViewHolder but keeps no
 * display-item slots or user icons. It hands its events to separate listener objects instead of
 * handling clicks itself. The row's long click goes to ItemLongClickListener, which reports the
 * position through onTabSelected; row and forum icon clicks go to listener objects built from this
 * holder.
 */
package app.notification.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvodex.volvocarsclub.R;

import app.notification.NotificationTabListener;

import app.util.ThemeDrawables;

public final class NotificationSubscriptionViewHolder extends NotificationViewHolder {
    public static final int ITEM_TYPE = 0;
    public final NotificationTabListener listener;

    public final ImageView forumIcon;

    public final TextView title;

    public final ImageView unreadIcon;

    public final TextView time;

    public final View unreadIconLayout;

    public final TextView forumName;

    public NotificationSubscriptionViewHolder(View view, NotificationTabListener notificationTabListener) {
        super(view);
        this.listener = notificationTabListener;
        this.forumIcon = (ImageView) view.findViewById(R.id.notificationsubscription_forumicon);
        this.title = (TextView) view.findViewById(R.id.notificationsubscription_title);
        this.time = (TextView) view.findViewById(R.id.notificationsubscription_time);
        this.unreadIcon = (ImageView) view.findViewById(R.id.notificationsubscription_point);
        this.forumName = (TextView) view.findViewById(R.id.notificationsubscription_forumname);
        ImageView imageView = (ImageView) view.findViewById(R.id.notificationsubscription_mutepoint);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.notificationsubscription_muteicon);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.notificationsubscription_userinfo);
        this.unreadIconLayout = view.findViewById(R.id.notification_unreadicon);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.notificationsubscription_displayitemlayout);
        // The unread dot and the mute dot both receive the themed topic_point drawable chosen by
        // ThemeDrawables.
        this.unreadIcon.setImageDrawable(ThemeDrawables.getThemedDrawable(view.getContext(), com.melvodex.iap.R.drawable.topic_point, R.drawable.topic_point_dark));
        imageView.setImageDrawable(ThemeDrawables.getThemedDrawable(view.getContext(), com.melvodex.iap.R.drawable.topic_point, R.drawable.topic_point_dark));
        // Handlers are set only when a listener exists, since ItemLongClickListener calls the
        // holder's listener without a null check.
        if (notificationTabListener != null) {
            view.setOnClickListener(new com.selmemex.mobilesdk.ui.activity.ActionClickListener(this, 2));
            view.setOnLongClickListener(new ItemLongClickListener(this));
            this.forumIcon.setOnClickListener(new com.selmemex.mobilesdk.ui.activity.ViewClickListener(this, 2));
        }
    }
}
