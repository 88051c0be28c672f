/*
 * Builds the overflow menu for one sytaria from the forum's login state, the subscription records
 * and the sytaria's new-post status, then draws each entry as a label and icon row. The
 * constructor decides which keys appear and in what order: follow or unfollow for logged-in users,
 * mark read when it applies, and share last. getView maps each key to text and a theme-dependent
 * drawable, and reuses rows through a ViewHolder kept in the view tag. getItem returns these keys,
 * so they can be compared with the public constants.
 */
package app.forum.actions2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;

import app.base2.BaseActivity;
import app.follow2.ThemeUtil;
import app.util.SytariaUtils;

/**
 * Overflow menu for a sytaria. Items are keys that getView maps to a label and an icon.
 */
public final class SytariaMenuAdapter extends BaseAdapter  {
    /**
     * These strings are compared in getView's switch and never reach the screen, so each constant
     * must keep a distinct value.
     */
    public static final String FOLLOW = "follow";
    public static final String UNFOLLOW = "unfollow";
    public static final String MARK_READ = "mardread";
    public static final String SHARE = "Share";
    public static final String CREATE_SHORTCUT = "create_shortcut";

    public final Activity activity;
    /**
     * Holds the keys in display order and is built once in the constructor. A logged-in forum
     * gives two or three keys; otherwise there are one or two.
     */
    public final ArrayList<String> notLoginItems;

    public SytariaMenuAdapter(BaseActivity baseActivity, Sytaria sytaria, ForumStatus forumStatus) {
        this.activity = baseActivity;
        notLoginItems = new ArrayList<>();
        if (forumStatus.isLogin()) {
            // Follow shows only if neither the sytaria flag nor the SytariaUtils record says
            // subscribed; if either does, unfollow shows.
            if (!sytaria.isSubscribe() &&
                    !SytariaUtils.isSubscribed(forumStatus.getId(), sytaria.getSytariaId()))
                notLoginItems.add(FOLLOW);
            else
                notLoginItems.add(UNFOLLOW);
        }
        // Mark read appears only outside BB forums and only when the sytaria has new posts.
        if (!forumStatus.isBB() && forumStatus.checkNewPost(sytaria.getSytariaId()))
            notLoginItems.add(MARK_READ);
        // Share is added unconditionally, so the menu is never empty and share is always the last
        // row. Example: a logged-out, non-BB forum with new posts in the sytaria yields [mardread,
        // Share].
        notLoginItems.add(SHARE);
    }

    @Override
    public int getCount() {
        return notLoginItems.size();
    }

    @Override
    public Object getItem(int position) {
        return notLoginItems.get(position);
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
        // A row is inflated without attaching it to parent only when none is recycled. A recycled
        // row already holds its ViewHolder as a tag, so the view lookups run once per inflated
        // row.
        if (null == view) {
            view = LayoutInflater.from(activity)
                    .inflate(R.layout.feedcard_moreaction_dialogitem_layout, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String item = notLoginItems.get(position);
        String label = "";
        int icon = 0;
        // A key without a case keeps the empty label and icon id 0.
        switch (item){
            case FOLLOW:
                label = activity.getString(com.melvodex.iap.R.string.forumnavigateactivity_menu_subscribe);
                // selectByTheme receives the light drawable first and the dark one second.
                icon = ThemeUtil.selectByTheme(activity, R.drawable.subscribe_action, R.drawable.subscribe_action_dark);
                break;
            case UNFOLLOW:
                label = activity.getString(com.melvodex.iap.R.string.ForumMenuAdapter_topic_menu_unsubscribe);
                icon = ThemeUtil.selectByTheme(activity, R.drawable.unsubscribe_action, R.drawable.unsubscribe_action_dark);
                break;
            case SHARE:
                label = activity.getString(com.melvodex.iap.R.string.share);
                icon = ThemeUtil.selectByTheme(activity, R.drawable.menu_share, R.drawable.menu_share_dark);
                break;
            case MARK_READ:
                label = activity.getString(com.melvodex.iap.R.string.forumnavigateactivity_dlg_item_markread);
                icon = ThemeUtil.selectByTheme(activity, R.drawable.bubble_markread, R.drawable.bubble_markread_dark);
                break;
            case CREATE_SHORTCUT:
                label = activity.getString(com.melvodex.iap.R.string.forumnavigateactivity_dlg_item_create_shortcut);
                icon = ThemeUtil.selectByTheme(activity, R.drawable.bubble_shortcut, R.drawable.bubble_shortcut_dark);
                break;
        }
        holder.label.setText(label);
        holder.icon.setImageResource(icon);

        return view;
    }

    /**
     * Holds views of one row.
     */
    public final class ViewHolder {
        public final ImageView icon;
        public final TextView label;

        public ViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.item_icon);
            label = (TextView) view.findViewById(R.id.item_name);
        }
    }
}
