package app.notification.viewholder;

import app.forum.action.ImageLoader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.bean.NotificationData;
import com.melvodex.base.model.UserInfo;
import com.melvodex.base.view.TKAvatarImageView;
import com.melvodex.iap.R;

import app.follow2.ThemeUtil;

import app.util.AppUtil;
import app.util.ThemeDrawables;
import app.util.TimeFormatter;
import app.util.TimeUtils;

/**
 * Base holder for notification rows. It sets the themed row background and provides shared helpers
 * for names, time, unread dot and avatar.
 */
public class NotificationViewHolder extends RecyclerView.ViewHolder {
    public final Context context;

    /**
     * Wraps the name in HTML coloured for the current theme, so the result is meant for HTML text,
     * not plain text.
     */
    public final String formatUsername(String username) {
        return ThemeDrawables.toColorHtml(username, true, ThemeDrawables.getThemedColor(this.context, R.color.text_black_3b, R.color.text_white));
    }

    public NotificationViewHolder(View view) {
        super(view);
        this.context = view.getContext();
        view.setBackgroundResource(ThemeUtil.selectByTheme(this.context, R.color.text_white, R.color.black_2nd_bg_dark_1c1c1f));
    }

    /**
     * Builds the HTML list of actors. It returns "" for a null or empty list. One name is shown
     * alone, two as "A and B", three as "A, B and C", and four or more as "A, B and others".
     */
    public final String buildUserNames(NotificationData notificationData) {
        if (notificationData.getUserList() == null || notificationData.getUserList().size() == 0) {
            return "";
        }
        int size = notificationData.getUserList().size();
        Context context = this.context;
        // The spaces around the word keep it apart from the adjacent names once the pieces are
        // joined.
        StringBuilder sb = new StringBuilder(" ");
        sb.append(context.getString(R.string.and));
        sb.append(" ");
        String formatColoredText = ThemeDrawables.formatColoredText(context, sb.toString(), com.melvodex.volvocarsclub.R.color.text_gray_73, R.color.text_gray_cc, false);
        StringBuilder sb2 = new StringBuilder(" ");
        sb2.append(context.getString(R.string.notificationsub_andothers));
        sb2.append(" ");
        String formatColoredText2 = ThemeDrawables.formatColoredText(context, sb2.toString(), com.melvodex.volvocarsclub.R.color.text_gray_73, R.color.text_gray_cc, false);
        if (size == 1) {
            return formatUsername(notificationData.getUserList().get(0).getUsername());
        }
        if (size == 2) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(formatUsername(notificationData.getUserList().get(0).getUsername()));
            sb3.append(formatColoredText);
            sb3.append(formatUsername(notificationData.getUserList().get(1).getUsername()));
            return sb3.toString();
        } else if (size == 3) {
            StringBuilder sb4 = new StringBuilder();
            // The first two names are joined before colouring, so the comma shares the name
            // colour.
            sb4.append(formatUsername(notificationData.getUserList().get(0).getUsername() + ", " + notificationData.getUserList().get(1).getUsername()));
            sb4.append(formatColoredText);
            sb4.append(formatUsername(notificationData.getUserList().get(2).getUsername()));
            return sb4.toString();
        } else {
            StringBuilder sb5 = new StringBuilder();
            // Only the first two names are shown; every further user is covered by the "and
            // others" text.
            sb5.append(formatUsername(notificationData.getUserList().get(0).getUsername() + ", " + notificationData.getUserList().get(1).getUsername()));
            sb5.append(formatColoredText2);
            return sb5.toString();
        }
    }

    /**
     * Chooses the short time format when the device uses 24-hour time, otherwise the long format.
     * The int is passed straight to the formatter.
     */
    public final void setThemedText(int timestamp, TextView textView) {
        Context context = this.context;
        if (TimeUtils.is24HourFormat(context)) {
            textView.setText(TimeFormatter.formatShortTime(context, timestamp));
        } else {
            textView.setText(TimeFormatter.formatLongTime(context, timestamp));
        }
    }

    /**
     * 0 is VISIBLE and 4 is INVISIBLE; the dot keeps its space so the row layout does not shift.
     */
    public final void updateUnreadIcon(NotificationData data, View view) {
        if (data.isUnread()) {
            view.setVisibility(View.VISIBLE);
            ThemeDrawables.setBackgroundColorForTheme(this.context, view);
            return;
        }
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Picks the avatar by notification type. A task_finish that is not vip, or an award with an
     * unknown subtype, leaves the previous image in place, which can survive row reuse.
     */
    public final void bindAvatar(TKAvatarImageView tKAvatarImageView, NotificationData notificationData) {
        tKAvatarImageView.setCircle(true);
        tKAvatarImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if ("task_finish".equals(notificationData.getNotificationType())) {
            if ("vip".equalsIgnoreCase(notificationData.getTokenType())) {
                tKAvatarImageView.setImageResource(R.drawable.melvodex_logo);
            }
        } else if ("award".equalsIgnoreCase(notificationData.getNotificationType())) {
            if ("emotion_silver_award".equalsIgnoreCase(notificationData.getSubType())) {
                tKAvatarImageView.setImageResource(com.melvodex.volvocarsclub.R.drawable.tk_notification_silver_award_icon);
            } else if ("emotion_gold_award".equalsIgnoreCase(notificationData.getSubType())) {
                // The award icons other than silver are centered without cropping.
                tKAvatarImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                tKAvatarImageView.setImageResource(com.melvodex.volvocarsclub.R.drawable.tk_notification_gold_award_icon);
            } else if ("emotion_diamond_award".equalsIgnoreCase(notificationData.getSubType())) {
                tKAvatarImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                tKAvatarImageView.setImageResource(com.melvodex.volvocarsclub.R.drawable.tk_notification_diamond_award_icon);
            } else if ("participated_award".equalsIgnoreCase(notificationData.getSubType()) || "generic_award".equals(notificationData.getSubType())) {
                tKAvatarImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                tKAvatarImageView.setImageResource(com.melvodex.volvocarsclub.R.drawable.tk_notification_gold_point_icon);
            } else if ("vip_award".equalsIgnoreCase(notificationData.getSubType())) {
                tKAvatarImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                tKAvatarImageView.setImageResource(com.melvodex.volvocarsclub.R.drawable.tk_notification_vip_award_icon);
            }
        } else if (notificationData.getUserList().size() > 1) {
            tKAvatarImageView.setImageDrawable(ThemeDrawables.getThemedDrawable(context, com.melvodex.volvocarsclub.R.drawable.convchatgroupicon, com.melvodex.volvocarsclub.R.drawable.convchatgroupicon_dark));
        } else {
            // With no users an empty URL is passed, leaving the loader to fall back to the theme's
            // default avatar.
            String avatarUrl = "";
            if (notificationData.getUserList().size() > 0) {
                avatarUrl = notificationData.getUserList().get(0).getUserAvatarUrl();
            }
            ImageLoader.loadUserAvatar(Integer.valueOf(notificationData.getForumId()), notificationData.getFuid(), avatarUrl, tKAvatarImageView, AppUtil.isLightTheme(context) ? R.drawable.default_avatar : R.drawable.default_avatar_dark);
        }
    }
}
