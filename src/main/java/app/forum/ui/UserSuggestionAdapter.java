/*
 * Renders user suggestions for a token auto-complete field. Each row shows the user's display name
 * or user name and an avatar loaded for this forum. A divider appears above every row but the
 * first.
 */
package app.forum.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.forum.action.ImageLoader;
import app.util.AppUtil;

import com.melvodex.base.model.UserBean;
import com.melvodex.base.view.TKAvatarImageView;
import com.melvodex.volvocarsclub.R;

import java.util.List;

public final class UserSuggestionAdapter extends com.tokenautocomplete.PrefilteredArrayAdapter<UserBean> {

    public final Context context;
    /**
     * Passed to ImageLoader with each user id, so avatars are looked up for this forum.
     */
    public final int forumId;

    public UserSuggestionAdapter(int fid, Context context, List<UserBean> items) {
        super(context, items);
        this.context = context;
        this.forumId = fid;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SuggestionViewHolder holder = null;
        UserBean item = getItem(position);
        if (convertView == null) {
            holder = new SuggestionViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.auto_complete_item, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.text1);
            holder.avatarView = (TKAvatarImageView) convertView.findViewById(R.id.avatar);
            holder.dividerView = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (SuggestionViewHolder) convertView.getTag();
        }
        // The divider is set again on every bind, since a recycled view may come from a different
        // position.
        if (position == 0) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText(item.getForumUserDisplayNameOrUserName());
        // The fallback avatar is default_avatar in the light theme and default_avatar_dark in the
        // dark theme.
        int defaultDefaultAvatarResId = AppUtil.isLightTheme(context) ? com.melvodex.iap.R.drawable.default_avatar : com.melvodex.iap.R.drawable.default_avatar_dark;
        // The numeric forum user id is passed to the loader as a string.
        String userId = String.valueOf(item.getFuid());
        ImageLoader.loadUserAvatar(forumId, userId, item.getForumAvatarUrl(),
                holder.avatarView, defaultDefaultAvatarResId);
        return convertView;
    }

    public final class SuggestionViewHolder {
        public TextView nameView;
        public TKAvatarImageView avatarView;
        public View dividerView;
    }
}
