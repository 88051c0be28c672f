/*
 * Binds the views of a notification row that carries up to five display-item slots and routes taps
 * on it to a NotificationTabListener. The constructor looks up each child view once, gives both
 * unread dots the themed drawable and registers this holder as the click handler. The row and
 * forum icon are registered only when a listener is given. onClick dispatches on the tapped view's
 * id: the forum icon, one of the five slot layouts, or the row itself. onLongClick forwards the
 * row's position. Each callback first reads the current adapter position and drops the event when
 * it is -1.
 */
package app.notification.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvodex.volvocarsclub.R;

import app.notification.NotificationTabListener;

import app.util.ThemeDrawables;

public final class DisplayItemViewHolder extends NotificationViewHolder implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Parallel to DISPLAY_TITLE_IDS: index i of both arrays names the layout and title of slot i,
     * and onClick maps each layout id back to that same index.
     */
    public static final int[] DISPLAY_LAYOUT_IDS = {R.id.display_item_layout_0, R.id.display_item_layout_1, R.id.display_item_layout_2, R.id.display_item_layout_3, R.id.display_item_layout_4};
    public static final int[] DISPLAY_TITLE_IDS = {R.id.displayitem_title_0, R.id.displayitem_title_1, R.id.displayitem_title_2, R.id.displayitem_title_3, R.id.displayitem_title_4};
    /**
     * Sized 5 to match the id arrays; the constructor loop fills index i from the ids at index i.
     */
    public final View[] displayItemLayouts = new View[5];
    public final TextView[] displayItemTitles = new TextView[5];
    public final ImageView forumIcon;
    public final TextView forumName;
    public final NotificationTabListener listener;
    public final TextView time;
    public final TextView title;
    public final ImageView unreadIcon;
    public final View unreadIconLayout;
    public final RelativeLayout userInfoLayout;
    public final ImageView userIcon1;
    public final ImageView userIcon2;
    public final ImageView userIcon3;
    public final ImageView userIcon4;
    public final ImageView userIcon5;
    public final ImageView userIcon6;
    public final TextView userNumber;

    public DisplayItemViewHolder(View view, NotificationTabListener notificationTabListener) {
        super(view);
        this.listener = notificationTabListener;
        this.forumIcon = (ImageView) view.findViewById(R.id.notificationsubscription_forumicon);
        this.title = (TextView) view.findViewById(R.id.notificationsubscription_title);
        this.time = (TextView) view.findViewById(R.id.notificationsubscription_time);
        this.unreadIcon = (ImageView) view.findViewById(R.id.notificationsubscription_point);
        this.forumName = (TextView) view.findViewById(R.id.notificationsubscription_forumname);
        ImageView imageView = (ImageView) view.findViewById(R.id.notificationsubscription_mutepoint);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.notificationsubscription_muteicon);
        this.unreadIconLayout = view.findViewById(R.id.notification_unreadicon);
        this.userInfoLayout = (RelativeLayout) view.findViewById(R.id.notificationsubscription_userinfo);
        this.userIcon1 = (ImageView) view.findViewById(R.id.user_icon1);
        this.userIcon2 = (ImageView) view.findViewById(R.id.user_icon2);
        this.userIcon3 = (ImageView) view.findViewById(R.id.user_icon3);
        this.userIcon4 = (ImageView) view.findViewById(R.id.user_icon4);
        this.userIcon5 = (ImageView) view.findViewById(R.id.user_icon5);
        this.userIcon6 = (ImageView) view.findViewById(R.id.user_icon6);
        this.userNumber = (TextView) view.findViewById(R.id.user_number);
        // Both unread dots get the drawable that ThemeDrawables picks from the two topic_point
        // resources.
        this.unreadIcon.setImageDrawable(ThemeDrawables.getThemedDrawable(view.getContext(), com.melvodex.iap.R.drawable.topic_point, R.drawable.topic_point_dark));
        imageView.setImageDrawable(ThemeDrawables.getThemedDrawable(view.getContext(), com.melvodex.iap.R.drawable.topic_point, R.drawable.topic_point_dark));
        // Without a listener the row has no long-click handler, so onLongClick, which reads
        // listener without a null check, is only reached when one exists.
        if (notificationTabListener != null) {
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            this.forumIcon.setOnClickListener(this);
        }
        // Slot layouts always get this holder as click listener, even with no tab listener;
        // onClick's null check then turns those taps into no-ops.
        for (int i = 0; i < 5; i++) {
            this.displayItemLayouts[i] = view.findViewById(DISPLAY_LAYOUT_IDS[i]);
            this.displayItemLayouts[i].setOnClickListener(this);
            this.displayItemTitles[i] = (TextView) view.findViewById(DISPLAY_TITLE_IDS[i]);
        }
    }

    @Override
    public final void onClick(View view) {
        int adapterPosition = getAdapterPosition();
        // -1 means the holder has no adapter position at the moment, so there is no item to report
        // and the tap is ignored.
        if (-1 != adapterPosition) {
            NotificationTabListener notificationTabListener = this.listener;
            if (notificationTabListener != null) {
                int id = view.getId();
                // The forum icon goes to onTabUnselected; any other id is matched against the slot
                // layouts below.
                if (id != R.id.notificationsubscription_forumicon) {
                    switch (id) {
                        // Each slot passes its index, e.g. a tap on display_item_layout_2 in the
                        // row at position 7 calls onUnreadCountsChanged(7, 2).
                        case R.id.display_item_layout_0:
                            notificationTabListener.onUnreadCountsChanged(adapterPosition, 0);
                            break;
                        case R.id.display_item_layout_1:
                            notificationTabListener.onUnreadCountsChanged(adapterPosition, 1);
                            break;
                        case R.id.display_item_layout_2:
                            notificationTabListener.onUnreadCountsChanged(adapterPosition, 2);
                            break;
                        case R.id.display_item_layout_3:
                            notificationTabListener.onUnreadCountsChanged(adapterPosition, 3);
                            break;
                        case R.id.display_item_layout_4:
                            notificationTabListener.onUnreadCountsChanged(adapterPosition, 4);
                            break;
                        default:
                            // Any other id, such as the row view itself, reports only the row
                            // through onUnreadCountChanged.
                            notificationTabListener.onUnreadCountChanged(adapterPosition);
                            break;
                    }
                } else {
                    notificationTabListener.onTabUnselected(adapterPosition);
                }
            }
        }
    }

    /**
     * Always returns true, so the long press is consumed and no click follows it; with no position
     * the press is swallowed without a callback.
     */
    @Override
    public final boolean onLongClick(View view) {
        int adapterPosition = getAdapterPosition();
        if (-1 == adapterPosition) {
            return true;
        }
        this.listener.onTabSelected(adapterPosition);
        return true;
    }
}
