/*
 * Builds a moderation menu for one topic. It lists an action for each permission the topic grants
 * and picks the label that reverses the topic's current state. Entries are stored as localized
 * display strings, not keys. getView therefore finds each row's icon by comparing the row text,
 * ignoring case, with the same string resources the constructor used. The ban entry embeds the
 * topic's real name, which the adapter keeps in topicName so it can rebuild that label while
 * rendering. Rows reuse an inflated TextView through a ViewHolder kept in the view tag.
 */
package app.forum.actions2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

import app.follow2.ThemeUtil;

public final class TopicMenuAdapter extends BaseAdapter {
    public final Activity activity;
    public final ArrayList<String> menuItems;
    /**
     * Kept so getView can rebuild the ban label exactly as the constructor built it from
     * getRealName.
     */
    public final String topicName;

    public TopicMenuAdapter(Activity activity, ForumStatus forumStatus, Topic topic) {
        super();
        // Entries are added in a fixed order: stick, delete, approve, close, merge, move, ban,
        // rename. Each pair of opposite actions adds at most one entry.
        menuItems = new ArrayList<String>();

        this.activity = activity;
        topicName = topic.getRealName();

        // Each can-flag gates its group, and the state flag picks the label that reverses the
        // current state. Example: isCanStick true with isSticked false adds the stick label; with
        // both true, it adds unstick.
        if (topic.isCanStick()) {
            if (!topic.isSticked()) {
                menuItems.add(activity.getString(R.string.ForumMenuAdapter_topic_menu_stick));
            } else {
                menuItems.add(activity.getString(R.string.ForumMenuAdapter_topic_menu_unstick));
            }
        }
        if (topic.isCanDelete()) {
            if (topic.isDeleted()) {
                menuItems.add(activity.getString(R.string.ForumMenuAdapter_topic_menu_undelete));
            } else {
                menuItems.add(activity.getString(R.string.ForumMenuAdapter_topic_menu_delete));
            }
        }
        if (topic.isCanApprove()) {
            // The unapprove label comes from the ThreadActivity strings and approve from the
            // ForumMenuAdapter strings, so getView has to compare against both resources.
            if (topic.isApproved()) {
                menuItems.add(activity.getString(R.string.ThreadActivity_dlgitem_unapprove));
            } else {
                menuItems.add(activity.getString(R.string.ForumMenuAdapter_topic_menu_approve));
            }
        }
        if (topic.isCanClose()) {
            if (topic.isClosed()) {
                menuItems.add(activity.getString(R.string.ForumMenuAdapter_topic_menu_open));
            } else {
                menuItems.add(activity.getString(R.string.ForumMenuAdapter_topic_menu_close));
            }
        }
        if (topic.isCanMerge()) {
            // Even with the permission, merge is left out for redirect topics and whenever
            // isShowMergeTopic is false.
            if (!topic.isRedirect() && topic.isShowMergeTopic) {
                menuItems.add(activity.getString(R.string.moderation_topic_dialog_merge));
            }
        }
        if (topic.isCanMove()) {
            // Lite mode hides move even when the topic allows it.
            if (!forumStatus.isLiteMode())
            {
                menuItems.add(activity.getString(R.string.move));
            }
        }
        if (topic.isCanBan()) {
            // Banning is not offered when the logged-in user name equals the topic's real name,
            // nor when isBan reports true. This comparison is case-sensitive, while getView
            // matches case-insensitively.
            if (!forumStatus.getUserName().equals(topic.getRealName())) {
                if (!topic.isBan()) {
                    // Example: a ban string "Ban" and a real name "user1" give "Ban user1", the
                    // same text getView rebuilds from topicName.
                    menuItems.add(activity.getString(R.string.ban) + " " + topic.getRealName());
                }
            }
        }
        if (topic.isCanRename()) {
            menuItems.add(activity.getString(R.string.rename_topic));
        }
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, which holds because the list does not change after
        // construction.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;
        // The forummenuitem layout root must be a TextView, because the inflated view itself is
        // cast and stored as the row title.
        if (view == null) {
            view = LayoutInflater.from(activity)
                    .inflate(com.melvodex.volvocarsclub.R.layout.forummenuitem, parent, false);
            holder = new ViewHolder((TextView) view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CharSequence menuItem = menuItems.get(position);
        TextView text = holder.title;
        text.setText(menuItem);
        // The padding is reapplied on every bind, keeping the left icon 5 pixels from the text.
        text.setCompoundDrawablePadding(5);

        // Branches are tried in order, and the first case-insensitive match sets the left
        // drawable. If two resources resolved to the same text, the earlier branch would win.
        // Every entry the constructor adds has a branch, so a recycled row always gets its
        // drawable replaced.
        if (menuItems.get(position).equalsIgnoreCase(activity.getString(R.string.ForumMenuAdapter_topic_menu_stick))) {
            text.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.selectByTheme(activity, com.melvodex.volvocarsclub.R.drawable.bubble_stick, com.melvodex.volvocarsclub.R.drawable.bubble_stick_dark), 0, 0, 0);
        } else if (menuItems.get(position).equalsIgnoreCase(activity.getString(R.string.ForumMenuAdapter_topic_menu_unstick))) {
            text.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.selectByTheme(activity, com.melvodex.volvocarsclub.R.drawable.bubble_unstick, com.melvodex.volvocarsclub.R.drawable.bubble_unstick_dark), 0, 0, 0);
        } else if (menuItems.get(position).equalsIgnoreCase(activity.getString(R.string.ForumMenuAdapter_topic_menu_delete))) {
            text.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.selectByTheme(activity, com.melvodex.volvocarsclub.R.drawable.bubble_delete, com.melvodex.volvocarsclub.R.drawable.bubble_delete_dark), 0, 0, 0);
        } else if (menuItems.get(position).equalsIgnoreCase(activity.getString(R.string.ban) + " " + topicName)) {
            text.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.selectByTheme(activity, com.melvodex.volvocarsclub.R.drawable.bubble_ban, com.melvodex.volvocarsclub.R.drawable.bubble_ban_dark), 0, 0, 0);
        } else if (menuItems.get(position).equalsIgnoreCase(activity.getString(R.string.move))) {
            text.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.selectByTheme(activity, com.melvodex.volvocarsclub.R.drawable.bubble_move, com.melvodex.volvocarsclub.R.drawable.bubble_move_dark), 0, 0, 0);
        } else if (menuItems.get(position).equalsIgnoreCase(activity.getString(R.string.ForumMenuAdapter_topic_menu_close))) {
            text.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.selectByTheme(activity, com.melvodex.volvocarsclub.R.drawable.bubble_lock, com.melvodex.volvocarsclub.R.drawable.bubble_lock_dark), 0, 0, 0);
        } else if (menuItems.get(position).equalsIgnoreCase(activity.getString(R.string.ForumMenuAdapter_topic_menu_open))) {
            text.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.selectByTheme(activity, com.melvodex.volvocarsclub.R.drawable.bubble_open, com.melvodex.volvocarsclub.R.drawable.bubble_open_dark), 0, 0, 0);
        } else if (menuItems.get(position).equalsIgnoreCase(activity.getString(R.string.ForumMenuAdapter_topic_menu_undelete))) {
            // Undelete reuses the delete icons.
            text.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.selectByTheme(activity, com.melvodex.volvocarsclub.R.drawable.bubble_delete, com.melvodex.volvocarsclub.R.drawable.bubble_delete_dark), 0, 0, 0);
        } else if (menuItems.get(position).equalsIgnoreCase(activity.getString(R.string.ForumMenuAdapter_topic_menu_approve))) {
            text.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.selectByTheme(activity, com.melvodex.volvocarsclub.R.drawable.bubble_approve, com.melvodex.volvocarsclub.R.drawable.bubble_approve_dark), 0, 0, 0);
        } else if (menuItems.get(position).equalsIgnoreCase(activity.getString(R.string.ThreadActivity_dlgitem_unapprove))) {
            text.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.selectByTheme(activity, com.melvodex.volvocarsclub.R.drawable.bubble_unapprove, com.melvodex.volvocarsclub.R.drawable.bubble_unapprove_dark), 0, 0, 0);
        } else if (menuItems.get(position).equalsIgnoreCase(activity.getString(com.melvodex.postlib.R.string.QuickAction_Edit))) {
            text.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.selectByTheme(activity, com.melvodex.volvocarsclub.R.drawable.bubble_edit, com.melvodex.volvocarsclub.R.drawable.bubble_edit_dark), 0, 0, 0);
        } else if (menuItems.get(position).equalsIgnoreCase(activity.getString(R.string.rename_topic))) {
            text.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.selectByTheme(activity, com.melvodex.volvocarsclub.R.drawable.bubble_rename, com.melvodex.volvocarsclub.R.drawable.bubble_rename_dark), 0, 0, 0);
        } else if (menuItems.get(position).equalsIgnoreCase(activity.getString(R.string.moderation_topic_dialog_merge))) {
            text.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.selectByTheme(activity, com.melvodex.volvocarsclub.R.drawable.bubble_merge, com.melvodex.volvocarsclub.R.drawable.bubble_merge_dark), 0, 0, 0);
        }
        return view;
    }

    /**
     * Holds views of one row.
     */
    public final class ViewHolder {
        public final TextView title;

        public ViewHolder(TextView title) {
            this.title = title;
        }
    }

}
