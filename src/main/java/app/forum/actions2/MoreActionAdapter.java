/*
 * A list adapter for a "more actions" dialog. buildActions fills items with action keys chosen by
 * the source string and, for forum topic cards, by the topic's flags. getView turns each key into
 * a themed icon and a localized label. Rows are served only while state is 5, which both
 * constructors set. The caller must call buildActions and can set allowActions before that call;
 * getItem then returns the key of the row tapped.
 */
package app.forum.actions2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syledor.tapatalkpro.forum.thread.ThreadActivity;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.postlib.model.Topic;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;

import app.base2.BaseActivity;
import app.follow2.ThemeUtil;

public final class MoreActionAdapter extends BaseAdapter {
    public static final int FIRST_INDEX = 0;
    public final Activity activity;
    public final String source;
    public final Topic topic;
    /**
     * Any value other than 5 makes getCount return 0 and getItem return null.
     */
    public int state = 5;
    /**
     * Action keys in display order; buildActions appends and never clears, so a second call
     * duplicates every entry.
     */
    public final ArrayList<String> items = new ArrayList();
    /**
     * Gates the subscribe/unsubscribe and markread entries, so it only has an effect if set before
     * buildActions.
     */
    public boolean allowActions = true;

    /**
     * Leaves topic null, so buildActions must not be called with any of the three
     * channel_forumnormalcard sources, or it throws NullPointerException on the topic checks.
     */
    public MoreActionAdapter(BaseActivity activity, String source) {
        this.activity = activity;
        this.state = 5;
        this.topic = null;
        this.source = source;
    }

    public MoreActionAdapter(Activity activity, Topic topic, MelvodexForum forum, String source) {
        this.activity = activity;
        this.state = 5;
        this.topic = topic;
        this.source = source;
    }

    /**
     * Example: source "channle_notificationtabsubscription" gives ["unsubscribe"],
     * "blog_list_frag" gives ["share"], and channel_userfeedcard or any unknown source gives an
     * empty list.
     */
    public void buildActions() {
        String source = this.source;
        if ("channel_userfeedcard".equals(source)) {
        } else if ("channle_notificationtabsubscription".equals(source)) {
            this.items.add("unsubscribe");
        } else if (!"channel_forumnormalcard".equals(source) && !"channel_forumnormalcard_unreadtab".equals(source) && !"channel_forumnormalcard_subscribe_tab".equals(source)) {
            if ("channel_feedsetting_ignorediscussion".equals(source)) {
                this.items.add("undo_ignore");
            } else if ("blog_list_frag".equals(source)) {
                this.items.add("share");
            }
        } else {
            Topic topicData = this.topic;
            // A single moderation permission is enough to add the moderate entry.
            if (topicData.isCanApprove() || topicData.isCanBan() || topicData.isCanClose() || topicData.isCanDelete() || topicData.isCanStick() || topicData.isCanMove()) {
                this.items.add("moderate");
            }

            // Announcements get neither entry; the key "subscirbe" must stay spelled the same as
            // in getView, or the row shows an empty label.
            if (this.allowActions && !topicData.isAnn()) {
                if (!topicData.isSubscribe()) {
                    this.items.add("subscirbe");
                } else {
                    this.items.add("unsubscribe");
                }
            }

            if (this.allowActions && topicData.getNewPost()) {
                this.items.add("markread");
            }

            // Share is left out when the dialog opens inside ThreadActivity.
            if (!(this.activity instanceof ThreadActivity)) {
                this.items.add("share");
            }

            // The three jump entries always close the topic list in this order, and getView draws
            // its divider by finding "jumpto_originalpost". Example: a topic with delete rights,
            // not subscribed, with new posts, allowActions true and not in ThreadActivity gives 7
            // rows: moderate, subscirbe, markread, share, then the three jumps.
            this.items.add("jumpto_originalpost");
            this.items.add("jumpto_firstunread");
            this.items.add("jumpto_mostrecent");
        }

    }

    @Override
    public int getCount() {
        return this.state == 5 ? this.items.size() : 0;
    }

    @Override
    public String getItem(int position) {
        // Returns the action key, which callers match to decide what the tapped row does.
        return this.state == 5 ? this.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View viewRes, ViewGroup parentView) {
        ViewHolder holder;
        // Recycles rows: a new view is inflated only when none is passed in, and its ViewHolder is
        // kept in the tag for reuse.
        if (viewRes == null) {
            viewRes = LayoutInflater.from(this.activity).inflate(R.layout.feedcard_moreaction_dialogitem_layout, parentView, false);
            holder = new ViewHolder(viewRes);
            viewRes.setTag(holder);
        } else {
            holder = (ViewHolder) viewRes.getTag();
        }

        String item = this.items.get(position);
        if (this.state == 5) {
            int iconId;
            String label;

            // Matching ignores case; keys such as like, reply, mute and Hide are mapped here
            // although buildActions never adds them, so they appear only if other code adds them
            // to the public items list.
            if ("subscirbe".equalsIgnoreCase(item)) {
                label = this.activity.getString(com.melvodex.iap.R.string.forumnavigateactivity_menu_subscribe);
                // Each call chooses between a drawable and its _dark variant according to the
                // current theme.
                iconId = ThemeUtil.selectByTheme(this.activity, R.drawable.subscribe_action, R.drawable.subscribe_action_dark);
            } else if ("unsubscribe".equalsIgnoreCase(item)) {
                label = this.activity.getString(com.melvodex.iap.R.string.ForumMenuAdapter_topic_menu_unsubscribe);
                iconId = ThemeUtil.selectByTheme(this.activity, R.drawable.unsubscribe_action, R.drawable.unsubscribe_action_dark);
            } else if ("unlike".equalsIgnoreCase(item)) {
                label = this.activity.getString(com.melvodex.iap.R.string.QuickAction_unLike);
                iconId = ThemeUtil.selectByTheme(this.activity, R.drawable.longpress_dislikeicon, R.drawable.longpress_dislikeicon_dark);
            } else if ("like".equalsIgnoreCase(item)) {
                label = this.activity.getString(com.melvodex.postlib.R.string.QuickAction_Like);
                iconId = ThemeUtil.selectByTheme(this.activity, R.drawable.longpress_likeicon, R.drawable.longpress_likeicon_dark);
            } else if ("moderate".equalsIgnoreCase(item)) {
                label = this.activity.getString(com.melvodex.iap.R.string.ForumMenuAdapter_topic_menu_moderate);
                iconId = ThemeUtil.selectByTheme(this.activity, R.drawable.bubble_edit, R.drawable.bubble_edit_dark);
            } else if ("share".equalsIgnoreCase(item)) {
                label = this.activity.getString(com.melvodex.iap.R.string.action_share);
                iconId = ThemeUtil.selectByTheme(this.activity, R.drawable.carddialog_share, R.drawable.carddialog_share_dark);
            } else if ("jumpto_originalpost".equalsIgnoreCase(item)) {
                label = this.activity.getString(com.melvodex.iap.R.string.jump_unread_oldest_post);
                iconId = ThemeUtil.selectByTheme(this.activity, R.drawable.bubble_original_post, R.drawable.bubble_original_post_dark);
            } else if ("jumpto_firstunread".equalsIgnoreCase(item)) {
                label = this.activity.getString(com.melvodex.iap.R.string.jump_unread_first_unread);
                iconId = ThemeUtil.selectByTheme(this.activity, R.drawable.bubble_first_unread, R.drawable.bubble_first_unread_dark);
            } else if ("jumpto_mostrecent".equalsIgnoreCase(item)) {
                label = this.activity.getString(com.melvodex.iap.R.string.jump_unread_latest_post);
                iconId = ThemeUtil.selectByTheme(this.activity, R.drawable.bubble_resent_post, R.drawable.bubble_resent_post_dark);
            } else if ("dislike".equalsIgnoreCase(item)) {
                label = this.activity.getString(com.melvodex.iap.R.string.feedcard_dialog_ignore_this_post);
                iconId = ThemeUtil.selectByTheme(this.activity, R.drawable.longpress_dislikeicon, R.drawable.longpress_dislikeicon_dark);
            } else if ("modify".equalsIgnoreCase(item)) {
                label = this.activity.getString(com.melvodex.iap.R.string.QuickAction_Modify);
                iconId = ThemeUtil.selectByTheme(this.activity, R.drawable.bubble_edit, R.drawable.bubble_edit_dark);
            } else if ("markread".equalsIgnoreCase(item)) {
                label = this.activity.getString(com.melvodex.iap.R.string.mark_read);
                iconId = ThemeUtil.selectByTheme(this.activity, R.drawable.carddialog_markread, R.drawable.carddialog_markread_dark);
            } else if ("reply".equalsIgnoreCase(item)) {
                label = this.activity.getString(com.melvodex.iap.R.string.QuickAction_Reply);
                iconId = ThemeUtil.selectByTheme(this.activity, R.drawable.longpress_replyicon, R.drawable.longpress_replyicon_dark);
            } else if ("change_notification".equalsIgnoreCase(item)) {
                label = this.activity.getString(com.melvodex.iap.R.string.change_subscribe_mode);
                // Both arguments are the same drawable, so this icon doesn't change with the
                // theme.
                iconId = ThemeUtil.selectByTheme(this.activity, R.drawable.bubble_change_notification, R.drawable.bubble_change_notification);
            } else if ("undo_ignore".equalsIgnoreCase(item)) {
                label = this.activity.getString(com.melvodex.iap.R.string.delete_reason_dialog_title);
                iconId = ThemeUtil.selectByTheme(this.activity, R.drawable.bubble_delete, R.drawable.bubble_delete_dark);
            } else if ("mute".equalsIgnoreCase(item)) {
                label = this.activity.getString(com.melvodex.iap.R.string.notification_settings_mute);
                iconId = ThemeUtil.selectByTheme(this.activity, R.drawable.bubble_mute, R.drawable.bubble_mute_dark);
            } else if ("unmute".equalsIgnoreCase(item)) {
                label = this.activity.getString(com.melvodex.iap.R.string.unmute);
                iconId = ThemeUtil.selectByTheme(this.activity, R.drawable.bubble_unmute, R.drawable.bubble_unmute_dark);
            } else if ("Hide".equalsIgnoreCase(item)) {
                label = this.activity.getString(com.melvodex.iap.R.string.hide);
                iconId = ThemeUtil.selectByTheme(this.activity, R.drawable.bubble_delete, R.drawable.bubble_delete_dark);
            } else {
                // An unknown key gets an empty label, and resource id 0 leaves the icon empty.
                label = "";
                iconId = 0;
            }

            holder.name.setText(label);
            holder.icon.setImageResource(iconId);
            // show the divider above the jump actions
            int nextPosition = position + 1;
            // In the 7-row example, row 3 (share) is followed by jumpto_originalpost, so share
            // shows its divider; the bounds check keeps the last row from reading past the list.
            if (nextPosition < this.items.size() && this.items.get(nextPosition) != null && "jumpto_originalpost".equalsIgnoreCase(this.items.get(nextPosition))) {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }

        return viewRes;
    }

    /**
     * Holds the three child views, so findViewById runs once per inflated row instead of on every
     * bind.
     */
    public final class ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final View divider;

        public ViewHolder(View view) {
            this.icon = (ImageView) view.findViewById(R.id.item_icon);
            this.name = (TextView) view.findViewById(R.id.item_name);
            this.divider = view.findViewById(R.id.divider);
        }
    }
}
