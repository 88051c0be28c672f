/*
 * Shows, in a ListView, the users who liked or thanked a post, one row per map in a caller-owned
 * list. getView reuses a row when its tag holds a ViewHolder and inflates a themed row otherwise.
 * It then fills in the name and the avatar from the map's "username" and "userid" entries. The
 * list is held by reference, so the caller changes it and then calls refresh to redraw.
 * onItemRemoved does nothing.
 */
package app.forum.profile;

import app.forum.action.ImageLoader;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.view.TKAvatarImageView;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.follow2.ThemeUtil;

import app.base2.BaseActivity;
import app.util.AppUtil;
import app.util.ResponseMap;
import app.util.ThemeDrawables;

import app.feed.CardListHost;

public final class LikeThankAdapter extends BaseAdapter implements CardListHost {
    public final ForumStatus forum;
    public final ArrayList<HashMap> items;
    public final BaseActivity host;


    /**
     * The activity must be a BaseActivity, because the cast here throws ClassCastException for any
     * other Activity.
     */
    public LikeThankAdapter(Activity activity, ForumStatus forumStatus, ArrayList<HashMap> array) {
        this.host = (BaseActivity) activity;
        this.forum = forumStatus;
        this.items = array;
    }

    @Override
    public void onItemRemoved(Object userdata) { }

    @Override
    public void refresh() {
        notifyDataSetChanged();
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
        // Row ids are just positions, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        BaseActivity activity = host;
        // A recycled view without a ViewHolder tag, such as a row from another layout, is treated
        // like a missing view and replaced by a fresh inflation.
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ViewHolder)) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Inflating with a null parent means the root's layout parameters are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.likeandthank_layout, null);
            holder.userIcon = (TKAvatarImageView) convertView.findViewById(R.id.user_icon);
            holder.userName = (TextView) convertView.findViewById(R.id.user_name);
            ((ImageView) convertView.findViewById(R.id.divice)).setBackgroundResource(
                    ThemeUtil.selectByTheme(activity, R.drawable.forum_item_diver, R.drawable.forum_item_diver_dark));
            ThemeDrawables.setTextOrange(activity, holder.userName);
            convertView.setTag(holder);
        } 
        else {
            holder = (ViewHolder)convertView.getTag();
        }
        // The name is set only when "username" is present and non-empty; ResponseMap is used to
        // read the value back as a String.
        if (items.get(position).get("username") != null && !items.get(position).get("username").equals("")) {
            ResponseMap map = new ResponseMap(items.get(position));
            holder.userName.setText(map.getString("username"));
        }
        // The avatar is loaded only when avatars are enabled and a "userid" exists; the
        // placeholder drawable is chosen by light or dark theme.
        if (AppUtil.isShowAvatar(activity) && items.get(position).get("userid") != null) {
            String userId = (String)items.get(position).get("userid");
            ImageLoader.loadAvatar(forum.getId(),
                    AppUtil.isLightTheme(activity) ? com.melvodex.iap.R.drawable.default_avatar
                            : com.melvodex.iap.R.drawable.default_avatar_dark,
                    holder.userIcon,
                    ImageLoader.getAvatarUrl(forum, userId)
            );

        } 
        else {
            holder.userIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    public final class ViewHolder {
         public TextView userName;
         public TKAvatarImageView userIcon;
    }
}
