/*
 * Holds the views of a user profile header in a RecyclerView and wires their clicks. The
 * constructor looks up every view once and hides the follow button and both follower layouts. When
 * the context is a ForumActivity, it gives the follow, message and moderator views themed rounded
 * backgrounds. Each click listener receives the holder itself, and the two adapter callbacks are
 * stored in fields beside the views.
 */
package app.profile;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.view.TKAvatarImageView;
import com.melvodex.volvocarsclub.R;

import app.base2.ForumActivity;
import app.util.AppUtil;
import app.util.BackgroundUtil;
import app.util.ThemeDrawables;

public final class UserProfileViewHolder extends RecyclerView.ViewHolder {
   public final Context context;
   /**
    * Read once from the item view's context at construction, so a theme change needs a new holder
    * to take effect.
    */
   public final boolean isDark;
   /**
    * Supplied by ProfileAdapter and stored unchanged; nothing in this constructor calls either
    * one.
    */
   public final ProfileAdapter.ProfileActionListener listener;
   public final ProfileAdapter.FollowCallback actionListener;
   public final TKAvatarImageView avatar;
   public final ImageView cameraIcon;
   public final TextView descriptionText;
   public final TextView usernameText;
   public final ImageView onlineStatusIcon;
   public final ImageView userStatusIcon;
   public final ImageView moderatorLogo;
   public final ImageView adminLogo;
   public final ImageView banLogo;
   public final View actionLayout;
   public final View followAction;
   public final ImageView followIcon;
   public final TextView followText;
   public final View messageAction;
   public final TextView moderatorAction;
   public final View followersLayout;
   public final View followingLayout;
   public final View postLayout;
   public final View contentLayout;
   public final ImageView vipLhIcon;
   public final ImageView vipIcon;
   public final ImageView vipPlusIcon;
   public final TextView followerCount;
   public final TextView followingCount;
   public final TextView postCount;

   public UserProfileViewHolder(View itemView, ProfileAdapter.ProfileActionListener listener, ProfileAdapter.FollowCallback actionListener) {
      super(itemView);
      this.context = itemView.getContext();
      this.isDark = AppUtil.isDarkThemeEnabled(this.context);
      this.listener = listener;
      this.actionListener = actionListener;
      this.avatar = itemView.findViewById(R.id.avatar);
      this.cameraIcon = itemView.findViewById(R.id.camera);
      this.usernameText = itemView.findViewById(R.id.profile_tv_username);
      this.descriptionText = itemView.findViewById(com.melvodex.iap.R.id.description);

      this.onlineStatusIcon = itemView.findViewById(com.melvodex.postlib.R.id.onlineStatus);
      this.userStatusIcon = itemView.findViewById(R.id.profile_user_status);
      this.moderatorLogo = itemView.findViewById(com.melvodex.postlib.R.id.moderator_logo);
      this.adminLogo = itemView.findViewById(com.melvodex.postlib.R.id.admin_logo);
      this.banLogo = itemView.findViewById(R.id.ban_logo);
      this.actionLayout = itemView.findViewById(R.id.action_lay);
      this.followAction = itemView.findViewById(R.id.profile_follow_ac);
      this.followIcon = itemView.findViewById(com.melvodex.iap.R.id.follow_btn_icon);
      this.followText = itemView.findViewById(com.melvodex.iap.R.id.follow_btn_text);
      this.messageAction = itemView.findViewById(R.id.profile_message_ac);
      ImageView messageIcon = itemView.findViewById(R.id.message_btn_icon);
      TextView messageText = itemView.findViewById(R.id.message_btn_text);
      this.moderatorAction = itemView.findViewById(R.id.moderator_action);
      this.followersLayout = itemView.findViewById(R.id.followers_lay);
      this.followingLayout = itemView.findViewById(R.id.followering_lay);
      this.postLayout = itemView.findViewById(R.id.post_lay);
      this.contentLayout = itemView.findViewById(R.id.content_lay);
      this.vipLhIcon = itemView.findViewById(com.melvodex.postlib.R.id.vip_lh);
      this.vipIcon = itemView.findViewById(R.id.vip);
      this.vipPlusIcon = itemView.findViewById(com.melvodex.postlib.R.id.vip_plus);
      
      // 添加按钮样式主题适配
      if (context instanceof ForumActivity) {
         ForumActivity forumActivity = (ForumActivity) context;
         
         // 设置 Follow 按钮背景
         followAction.setBackground(BackgroundUtil.createCornerDrawable(forumActivity));
         
         // 设置 Message 按钮背景
         int originalDrawable = BackgroundUtil.isLightTheme(forumActivity) 
             ? androidx.core.content.ContextCompat.getColor(forumActivity, com.melvodex.base.R.color.orange_e064)
             : BackgroundUtil.getThemeColor(forumActivity);
         GradientDrawable post_bg = new GradientDrawable();
         post_bg.setColor(originalDrawable);
         float radius = forumActivity.getResources().getDimension(
             com.melvodex.base.R.dimen.rounded_corner_radius_small);
         post_bg.setCornerRadius(radius);
         messageAction.setBackground(post_bg);
         
         // 设置 Moderator 标签背景
         moderatorAction.setBackground(BackgroundUtil.createCornerDrawable(forumActivity));
      }
      
      // The three count views are looked up after the theming block, which does not use them.
      this.followerCount = itemView.findViewById(R.id.follower_count);
      this.followingCount = itemView.findViewById(R.id.followering_count);
      this.postCount = itemView.findViewById(R.id.post_count);
      // The follow button and both follower layouts start as GONE, taking no space; the
      // constructor never makes them visible again.
      this.followAction.setVisibility(View.GONE);
      this.followersLayout.setVisibility(View.GONE);
      this.followingLayout.setVisibility(View.GONE);
      // This replaces the rounded message background set above, so the message button always ends
      // up with the state drawable, whatever the context.
      messageAction.setBackground(ThemeDrawables.getButtonStateDrawable(messageAction.getContext()));
      // Each listener is built with the holder, so it can reach the public views and the stored
      // adapter callbacks; the post layout stays visible and clickable.
      followAction.setOnClickListener(new ActionContextHolder(this));
      this.avatar.setOnClickListener(new AvatarClickListener(this));
      this.messageAction.setOnClickListener(new PmNotificationClickListener(this));
      this.followersLayout.setOnClickListener(new FollowersCountClickListener(this));
      this.followingLayout.setOnClickListener(new FollowingCountClickListener(this));
      this.postLayout.setOnClickListener(new PostCountClickListener(this));
   }
}
