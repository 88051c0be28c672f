package app.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.volvocarsclub.R;
import com.syledor.tapatalkpro.bean.NotificationData;

import app.base2.BaseActivity;
import app.util.ThemeDrawables;

/**
 * Binds a subscription notification row of the feed list: the activity the row's clicks open
 * screens from, and the actor names as emphasised HTML.
 */
public final class NotificationItemBinder {
    public final BaseActivity activity;

    public NotificationItemBinder(BaseActivity activity) {
        this.activity = activity;
    }

    /** The text in the theme's strong colour, bold, as HTML. */
    public final String formatText(String text) {
        return ThemeDrawables.toColorHtml(text, true, ThemeDrawables.getThemedColor(activity, R.color.text_black_3b, R.color.text_white));
    }

    /** The views of notification_subscriptiontab_layout; notificationData is the row's current item. */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public NotificationData notificationData;
        public final TextView titleText;
        public final ImageView pointIcon;
        public final TextView forumNameText;
        public final ImageView forumIcon;
        public final TextView timeText;
        public final RelativeLayout userInfoLayout;
        public final ImageView userIcon1;
        public final ImageView userIcon2;
        public final ImageView userIcon3;
        public final ImageView userIcon4;
        public final ImageView userIcon5;
        public final ImageView userIcon6;
        public final TextView userCountText;
        public final LinearLayout displayItemLayout;
        public final ImageView unreadIcon;

        public ViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.notificationsubscription_title);
            pointIcon = view.findViewById(R.id.notificationsubscription_mutepoint);
            forumNameText = view.findViewById(R.id.notificationsubscription_forumname);
            forumIcon = view.findViewById(R.id.notificationsubscription_forumicon);
            timeText = view.findViewById(R.id.notificationsubscription_time);
            userInfoLayout = view.findViewById(R.id.notificationsubscription_userinfo);
            userIcon1 = view.findViewById(R.id.user_icon1);
            userIcon2 = view.findViewById(R.id.user_icon2);
            userIcon3 = view.findViewById(R.id.user_icon3);
            userIcon4 = view.findViewById(R.id.user_icon4);
            userIcon5 = view.findViewById(R.id.user_icon5);
            userIcon6 = view.findViewById(R.id.user_icon6);
            userCountText = view.findViewById(R.id.user_number);
            displayItemLayout = view.findViewById(R.id.notificationsubscription_displayitemlayout);
            unreadIcon = view.findViewById(R.id.notificationsubscription_point);
        }
    }
}
