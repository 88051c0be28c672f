/*
 * Backs a list dialog of card actions. Each entry in items is an action-type string that getView
 * maps to a label and a light/dark icon pair, with ThemeUtil choosing the icon for the current
 * theme. Rows keep their view holder in the view tag, so recycled rows skip findViewById. Some
 * labels are completed from public fields: userName for un_follow_user when isHideAll is false,
 * and tagName for un_subscribe_tags. getView reads these fields at bind time, so changes appear
 * only when the rows are bound again.
 */
package app.feed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.follow2.ThemeUtil;
import com.melvodex.volvocarsclub.R;
import app.forum.ForumManager;

import java.util.ArrayList;

public final class FeedMoreActionAdapter extends BaseAdapter {

    public final Activity activity;
    /**
     * Action-type keys, one per row; a row's position indexes this list and is also returned as
     * its item id.
     */
    public final ArrayList<String> items = new ArrayList<>();

    public final ForumManager settingsStore;
    public String title = "";
    /**
     * Formatted into the per-user hide label when isHideAll is false.
     */
    public String userName = "";
    /**
     * Appended after a space to the un_subscribe_tags label.
     */
    public String tagName = "";
    public String subtitle = "";
    public int index = 0;
    /**
     * Switches the un_follow_user row between the generic hide-all label and icon and the per-user
     * label built with userName.
     */
    public boolean isHideAll = false;

    public FeedMoreActionAdapter(Activity activity) {
        settingsStore = ForumManager.ForumManagerHolder.INSTANCE;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActionItemViewHolder holder;
        // Inflate only for a fresh row; a recycled row reuses the holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.feedcard_moreaction_dialogitem_layout, parent, false);
            holder = new ActionItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ActionItemViewHolder) convertView.getTag();
        }
        String type = items.get(position);
        // A null entry becomes an empty type, which matches no case below.
        if (type == null)
            type = "";
        // A value of 0 means no resource; an unmatched type leaves all three ids at 0.
        int textId = 0;
        int iconLight = 0, iconDark = 0;
        switch (type) {
            // The three reply-user variants share one label and one icon pair.
            case "ignore_reply_user1":
            case "ignore_reply_user2":
            case "ignore_reply_user3":
                textId = com.melvodex.iap.R.string.ignore;
                iconLight = R.drawable.bubble_unfollow;
                iconDark = R.drawable.bubble_unfollow_dark;
                break;
            case "ignore":
                textId = com.melvodex.iap.R.string.ignore;
                iconLight = R.drawable.longpress_dislikeicon;
                iconDark = R.drawable.longpress_dislikeicon_dark;
                break;
            case "un_follow_user":
                // Example: with isHideAll true the row uses hide_all with the feed_topic_hide
                // icons; with false it uses the per-user label with the bubble_unfollow icons.
                if (isHideAll) {
                    textId = com.melvodex.iap.R.string.hide_all;
                } else
                    textId = com.melvodex.iap.R.string.common_feed_hide_all_from_specific_user;
                iconLight = isHideAll ? R.drawable.feed_topic_hide : R.drawable.bubble_unfollow;
                iconDark = isHideAll ? R.drawable.feed_topic_hide_dark : R.drawable.bubble_unfollow_dark;
                break;
            case "ignore_this_post":
                textId = com.melvodex.iap.R.string.feedcard_dialog_ignore_this_post;
                iconLight = R.drawable.longpress_dislikeicon;
                iconDark = R.drawable.longpress_dislikeicon_dark;
                break;
            case "ignore_discussion":
                textId = com.melvodex.iap.R.string.feedcard_dialog_ignore_discussion;
                iconLight = R.drawable.longpress_dislikeicon;
                iconDark = R.drawable.longpress_dislikeicon_dark;
                break;
            case "ignore_this_blog":
                textId = com.melvodex.iap.R.string.feedcard_dialog_ignore_this_blog;
                iconLight = R.drawable.longpress_dislikeicon;
                iconDark = R.drawable.longpress_dislikeicon_dark;
                break;
            case "ignore_tags":
                textId = com.melvodex.iap.R.string.feedcard_dialog_ignore_tags;
                iconLight = R.drawable.longpress_dislikeicon;
                iconDark = R.drawable.longpress_dislikeicon_dark;
                break;
            case "un_follow_tag":
                textId = com.melvodex.iap.R.string.feedcard_dialog_unfollow;
                iconLight = R.drawable.bubble_unfollow;
                iconDark = R.drawable.bubble_unfollow_dark;
                break;
            // Topic and sytaria unsubscribe share one label and one icon pair.
            case "un_subscribe_topic":
            case "un_subscribe_sytaria":
                textId = com.melvodex.iap.R.string.ForumMenuAdapter_topic_menu_unsubscribe;
                iconLight = R.drawable.unsubscribe_action;
                iconDark = R.drawable.unsubscribe_action_dark;
                break;

            case "hide_tag":
                textId = com.melvodex.iap.R.string.hide;
                iconLight = R.drawable.carddialog_hide;
                iconDark = R.drawable.carddialog_hide_dark;
                break;

            case "un_subscribe_blog":
                textId = com.melvodex.iap.R.string.feedcard_dialog_disable_blog;
                iconLight = R.drawable.bubble_unfollow;
                iconDark = R.drawable.bubble_unfollow_dark;
                break;

            case "un_subscribe_tags":
                textId = com.melvodex.iap.R.string.feedcard_dialog_unfollow;
                iconLight = R.drawable.bubble_unfollow;
                iconDark = R.drawable.bubble_unfollow_dark;
                break;

            case "share":
                textId = com.melvodex.iap.R.string.share;
                iconLight = R.drawable.carddialog_share;
                iconDark = R.drawable.carddialog_share_dark;
                break;

            case "feed_settings":
                textId = com.melvodex.iap.R.string.teldara_dialog_feed_settings;
                iconLight = R.drawable.ic_menu_feed_settings;
                iconDark = R.drawable.ic_menu_feed_settings_dark;
                break;
        }

        // Stays empty when no case matched, so such a row shows blank text.
        String itemName = "";
        if (textId != 0) {
            // The plain label is the default; the switch below changes it only for types that need
            // extra text.
            itemName = activity.getString(textId); // default val
            switch (type) {
                case "ignore_reply_user1":
                case "ignore_reply_user2":
                case "ignore_reply_user3":
                    itemName = activity.getString(textId);
                    break;

                case "un_follow_user":
                    if (isHideAll) {
                        itemName = activity.getString(textId);
                    } else
                        itemName = activity.getString(textId, userName);
                    break;
                case "un_subscribe_tags":
                    // Example: tagName "cars" yields the unfollow label, a space, then "cars"; an
                    // empty tagName leaves only a trailing space.
                    itemName = activity.getString(textId) + " " + tagName;
                    break;
                    default:
                    		break;
            }
        }
        holder.nameView.setText(itemName);
        // Returns the light or dark drawable id for the activity's theme; both are 0 for an
        // unmatched type.
        int resource = ThemeUtil.selectByTheme(activity, iconLight, iconDark);
        holder.iconView.setImageResource(resource);
        return convertView;
    }

    /**
     * Caches one row's label and icon views so binding skips repeated lookups.
     */
    public final class ActionItemViewHolder {
        public final TextView nameView;
        public final ImageView iconView;

        /**
         * Looks up both child views once, when the row is inflated.
         */
        public ActionItemViewHolder(View view) {
            nameView = view.findViewById(R.id.item_name);
            iconView = view.findViewById(R.id.item_icon);
        }
    }
}
