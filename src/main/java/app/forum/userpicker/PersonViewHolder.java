/*
 * Holds the views of one person row: avatar, name, follow button and several badge images. It also
 * picks a theme-dependent default avatar. The views come from layout ids in two resource packages.
 * When a click listener is given, the follow button and the whole row each pass clicks to it
 * through their own wrapper; without one, this constructor sets no click handlers.
 */
package app.forum.userpicker;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.view.FollowButton;
import com.melvodex.iap.R;

import account.session.UserPrefs;
import app.follow2.OnItemClickListener;

public final class PersonViewHolder extends RecyclerView.ViewHolder {
    public final ImageView avatar;
    public final ImageView vipImage;
    public final FollowButton followButton;
    public final View vipLhImage;
    public final View vipPlusImage;
    public final ImageView tapaUserImage;
    public final TextView username;
    public final int defaultAvatar;

    public PersonViewHolder(View view, boolean isThemeLight, OnItemClickListener clickListener) {
        super(view);
        Context context = view.getContext();
        // The dark placeholder is the default, and a light theme swaps in the plain one.
        int i = R.drawable.default_avatar_dark;
        if (isThemeLight) {
            i = R.drawable.default_avatar;
        }
        this.defaultAvatar = i;
        this.avatar = (ImageView) view.findViewById(com.melvodex.volvocarsclub.R.id.person_item_avatar);
        this.followButton = (FollowButton) view.findViewById(com.melvodex.volvocarsclub.R.id.person_item_follow);
        this.username = (TextView) view.findViewById(com.melvodex.volvocarsclub.R.id.person_item_username);
        this.vipImage = (ImageView) view.findViewById(com.melvodex.volvocarsclub.R.id.person_item_vip_img);
        TextView forumName = (TextView) view.findViewById(com.melvodex.volvocarsclub.R.id.person_item_forum_name);
        this.tapaUserImage = (ImageView) view.findViewById(com.melvodex.volvocarsclub.R.id.person_item_tapauser_img);
        this.vipLhImage = view.findViewById(com.melvodex.postlib.R.id.vip_lh);
        this.vipPlusImage = view.findViewById(com.melvodex.postlib.R.id.vip_plus);
        // The follow button is forced visible and the forum-name line hidden, whatever the layout
        // declares.
        this.followButton.setVisibility(View.VISIBLE);
        forumName.setVisibility(View.GONE);
        FollowButton altreplies = this.followButton;
        if (clickListener != null) {
            // Both wrappers get this holder and the same listener. The row uses ItemClickListener
            // and the follow button uses ForumItemClickListener.
            altreplies.setOnClickListener(new ForumItemClickListener(this, clickListener));
            view.setOnClickListener(new ItemClickListener(this, clickListener));
        }
        UserPrefs.getInstance().getAuid();
        context.getApplicationContext();
    }
}
