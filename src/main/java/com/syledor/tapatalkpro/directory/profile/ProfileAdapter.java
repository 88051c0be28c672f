/*
 * Drives the RecyclerView of the account profile screen from a list of EntryProfileItem entries.
 * getItemViewType maps each item's type to an integer code. onCreateViewHolder inflates a layout
 * and a holder for each code, and onBindViewHolder fills the holder from UserPrefs, AvatarManager
 * and string resources. Holders capture the items list and the listener when they are created. On
 * a tap, they look up the item at their current adapter position and pass it to
 * EntryItemActionHandler.onItemClick. All three methods must agree on the codes, because a code
 * without a creation case yields a null holder.
 */
package com.syledor.tapatalkpro.directory.profile;

import app.forum.model.AvatarManager;
import app.follow2.AppUtils;
import app.follow2.ThemeUtil;
import app.forum.action.ImageLoader;
import compat.ColorCompat;
import app.util.AppUtil;
import app.util.BackgroundUtil;
import app.util.DimenUtils;
import app.util.ThemeActivity;
import app.util.ThemeDrawables;
import app.util.TimeFormatter;
import account.session.UserPrefs;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.directory.profile.view.EntryItemActionHandler;
import com.melvodex.base.view.TkDividerView;
import com.melvodex.postlib.view.TtfTypeTextView;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;

public final class ProfileAdapter extends RecyclerView.Adapter {
   /**
    * Assigned from the EntryItemActionHandler given to the constructor; holders and click
    * listeners cast it back to EntryItemActionHandler to reach onItemClick and the fragment, so
    * that cast holds for every listener this adapter hands out.
    */
   public final ProfileItemListener itemListener;
   public final Activity activity;
   /**
    * Backs every position, and getItemCount and getItemViewType read it directly. Holders keep the
    * list object that was current when they were created, so assigning a new list to this field,
    * instead of changing the existing one, leaves existing holders indexing the old list.
    * VipCloseClickListener removes entries from it in place and then calls notifyDataSetChanged.
    */
   public ArrayList<EntryProfileItem> items;
   public final LayoutInflater inflater;

   /**
    * Takes the screen's activity for resources and theme checks and the handler that receives
    * taps; the list starts empty, so getItemCount returns 0 until items are filled in.
    */
   public ProfileAdapter(AccountEntryActivity accountActivity, EntryItemActionHandler ehandler) {
      super();

      itemListener = ehandler;
      this.activity = accountActivity;
      this.items = new ArrayList();
      // The inflater is taken from the activity rather than the application context, so layouts it
      // inflates use the activity's theme.
      Object inflaterService = accountActivity.getSystemService(
              Context.LAYOUT_INFLATER_SERVICE);

      this.inflater = (LayoutInflater) inflaterService;
   }

   @Override
   public int getItemCount() {
      return items.size();
   }

   /**
    * Turns the item's type into the code the other two methods switch on, and several types share
    * a layout through it. For example, MiddleSpace gives 23, which onCreateViewHolder turns into a
    * SpaceViewHolder and onBindViewHolder sizes to 12 dp, while Space gives 4 and 10 dp. Any
    * unlisted type falls to 16 and becomes a plain divider. A new code needs a case in
    * onCreateViewHolder, or that method returns null.
    */
   @Override
   public int getItemViewType(int index) {
      EntryProfileItem item = this.items.get(index);
      switch (item.type) {
         case Profile:
            return 0;
         case UnConfirmEmail:
            return 1;
         case SilentTid:
            return 2;
         case FollowList:
            return 3;
         case Space:
            return 4;
         case NarrowSpace:
            return 5;
         case MiddleSpace:
            return 23;
         case Setting:
            return 6;
         case PushSetting:
            return 9;
         case FeedSetting:
            return 10;
         case MyPosts:
            return 18;
         case MyResourse:
            return 20;
         case AppVer:
            return 12;
         case SignOut:
            return 13;
         case Vip:
            return 8;
         case Vip_Top:
            return 27;
         case ConnectUs:
            return 7;
         case EditProfile:
            return 11;
         case CreateProboardForum:
            return 14;
         case DividerOuter:
            return 15;
         case SectionCPF:
            return 17;
         case AppVersion:
            return 21;
         case SilentTidCard:
            return 22;
         case TellFriends:
            return 24;
         case Groups:
            return 25;
         case MyAccount:
            return 26;
         default:
            return 16;
      }
   }

   /**
    * Fills an already created holder by switching on the code of the item at this position; codes
    * that share a holder type share a case and then branch on the code inside it.
    */
   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The casts below require this code to match the one the holder was created with; if items
      // change without a notify call, a cast can throw ClassCastException.
      int viewType = this.getItemViewType(position);
      AvatarManager instance = AvatarManager.AvatarManagerHolder.INSTANCE;

      Context context = this.activity;
      // Starts empty; only some branches assign it, and the rest leave it as it is when it reaches
      // a setText call.
      String text = "";

      // Reused across branches: it holds a pixel height in the space case, a drawable id in the
      // icon case and a string id in the version case.
      int colorId;
      boolean flag;
      switch (viewType) {
         case 0:
         case 1:
         case 2:
            ProfileInfoViewHolder infoHolder = (ProfileInfoViewHolder)holder;
            // Codes 0 to 2 share one header layout. SilentTid (2) shows only the explanatory text,
            // UnConfirmEmail (1) also shows the resend row, and Profile (0) hides all confirm
            // views and colours the name by theme.
            if (viewType == 2) {
               infoHolder.usernameView.setTextColor(context.getResources().getColor(R.color.orange_f0642c));
               infoHolder.confirmEmailLayout.setVisibility(View.VISIBLE);
               infoHolder.resendEmailLayout.setVisibility(View.GONE);
               infoHolder.confirmDescription.setVisibility(View.VISIBLE);
               infoHolder.confirmDescription.setText(R.string.profile_notid_detail_text);
            } else if (viewType == 1) {
               infoHolder.usernameView.setTextColor(context.getResources().getColor(
                       R.color.orange_f0642c));
               infoHolder.confirmDescription.setVisibility(View.VISIBLE);
               infoHolder.confirmEmailLayout.setVisibility(View.VISIBLE);
               infoHolder.resendEmailLayout.setVisibility(View.VISIBLE);
               String content = context.getResources()
                       .getString(R.string.me_profile_confrim_email);
               String email = UserPrefs.getInstance().getEmail();
               // The resource text is used as a format pattern, with the stored email as its
               // single argument.
               infoHolder.confirmDescription.setText(String.format(content, email));
            } else {
               if (AppUtil.isLightTheme(context)) {
                  infoHolder.usernameView.setTextColor(context.getResources().getColor(
                          R.color.dark_222222));
               } else {
                  infoHolder.usernameView.setTextColor(context.getResources().getColor(
                          R.color.all_white));
               }

               infoHolder.confirmDescription.setVisibility(View.GONE);
               infoHolder.resendEmailLayout.setVisibility(View.GONE);
               infoHolder.confirmEmailLayout.setVisibility(View.GONE);
            }

            String guest = context.getString(R.string.fav_guest_label).toUpperCase();
            // Only headers other than SilentTid load a remote avatar. The SilentTid header sets
            // the theme's default avatar directly, and that same drawable serves as ImageLoader's
            // fallback image for the others.
            if (viewType != 2) {
               // The singleton is given the application context just before getAvatarUrl, so the
               // context it holds from here is not this activity.
               instance.context = context.getApplicationContext();
               String avatarUrl = instance.getAvatarUrl();

               int selected = ThemeUtil.selectByTheme(context, R.drawable.default_profile_avatar,
                       R.drawable.default_profile_avatar_dark);

               ImageLoader.loadImage(avatarUrl, infoHolder.avatarView, selected);

            } else {
               int selected = ThemeUtil.selectByTheme(context, R.drawable.default_profile_avatar,
                       R.drawable.default_profile_avatar_dark);

               infoHolder.avatarView.setImageResource(selected);
            }

            // Accounts logged in without email show their display name, and accounts without email
            // show the guest label; in every other case the text keeps its initial value.
            if (UserPrefs.getInstance().isLoggedInWithoutEmail()) {
               text = UserPrefs.getInstance().getDisplayName();
            } else if (!UserPrefs.getInstance().hasEmail()) {
               text = context.getString(R.string.fav_guest_label);
            }

            infoHolder.usernameView.setText(text);
            View vipPlusView = infoHolder.vipPlusView;
            View vipLighthouseView = infoHolder.vipLighthouseView;
            ImageView vipIcon = infoHolder.vipIcon;
            // SilentTid hides every VIP marker. Other headers switch each of the three markers on
            // its own flag, so a user who is both legacy VIP and VIP plus sees both markers.
            if (2 == viewType) {
               vipIcon.setVisibility(View.GONE);
               vipLighthouseView.setVisibility(View.GONE);
               vipPlusView.setVisibility(View.GONE);
            } else {
               if (UserPrefs.getInstance().isLegacyVip()) {
                  vipLighthouseView.setVisibility(View.VISIBLE);
               } else {
                  vipLighthouseView.setVisibility(View.GONE);
               }

               if (UserPrefs.getInstance().isVipStatus()) {
                  vipIcon.setVisibility(View.VISIBLE);
               } else {
                  vipIcon.setVisibility(View.GONE);
               }

               if (UserPrefs.getInstance().isVipPlus()) {
                  vipPlusView.setVisibility(View.VISIBLE);
               } else {
                  vipPlusView.setVisibility(View.GONE);
               }
            }
            break;
         case 3:
            FollowViewHolder followHolder = (FollowViewHolder) holder;
            // Counts are refreshed before any of them is read, so the colours, numbers and enabled
            // states below all use the refreshed values.
            AvatarManager.refreshCounts(context);
            // A zero count greys out both the number and its label, while a nonzero count uses the
            // normal number colour and the grey label colour; the light and dark branches differ
            // only in the disabled colour and the number colour.
            if (AppUtil.isLightTheme(context)) {
               if (instance.getFollowingCount() == 0) {
                  followHolder.followingText.setTextColor(
                          context.getResources().getColor(R.color.grey_cccc));
                  followHolder.followingNumber.setTextColor(
                          context.getResources().getColor(R.color.grey_cccc));
               } else {
                  followHolder.followingNumber.setTextColor(
                          context.getResources().getColor(R.color.text_black));

                  followHolder.followingText.setTextColor(
                          context.getResources().getColor(R.color.text_gray_a8));
               }

               if (instance.getFollowerCount() == 0) {
                  followHolder.followerNumber.setTextColor(
                          context.getResources().getColor(R.color.grey_cccc));
                  followHolder.followerText.setTextColor(
                          context.getResources().getColor(R.color.grey_cccc));
               } else {
                  followHolder.followerNumber.setTextColor(
                          context.getResources().getColor(R.color.text_black));
                  followHolder.followerText.setTextColor(
                          context.getResources().getColor(R.color.text_gray_a8));
               }
            } else {
               // In the dark branch the colours are the inverse of the light branch; the colour
               // names are used as they appear in the resources.
               if (instance.getFollowingCount() == 0) {
                  followHolder.followingNumber.setTextColor(
                          context.getResources().getColor(R.color.follow_disable_dark));
                  followHolder.followingText.setTextColor(
                          context.getResources().getColor(R.color.follow_disable_dark));
               } else {
                  followHolder.followingNumber.setTextColor(
                          context.getResources().getColor(R.color.text_white));

                  followHolder.followingText.setTextColor(
                          context.getResources().getColor(R.color.text_gray_a8));
               }

               if (instance.getFollowerCount() == 0) {
                  followHolder.followerNumber.setTextColor(
                          context.getResources().getColor(R.color.follow_disable_dark));
                  followHolder.followerText.setTextColor(
                          context.getResources().getColor(R.color.follow_disable_dark));
               } else {
                  followHolder.followerNumber.setTextColor(
                          context.getResources().getColor(R.color.text_white));

                  followHolder.followerText.setTextColor(
                          context.getResources().getColor(R.color.text_gray_a8));
               }
            }

            followHolder.followerNumber
                    .setText(TimeFormatter.formatCompactCount(instance.getFollowerCount()));

            String formatCount = TimeFormatter.formatCompactCount(instance.getFollowingCount());

            followHolder.followingNumber.setText(formatCount);
            // An area with a zero count is disabled, so its FollowersClickListener or
            // FollowingClickListener receives no taps. With 3 followers and 0 following, only the
            // follower area stays tappable.
            flag = instance.getFollowerCount() > 0;
            followHolder.followerArea.setEnabled(flag);
            flag = instance.getFollowingCount() > 0;
            followHolder.followingArea.setEnabled(flag);
            break;
         case 4:
         case 5:
         case 23:
            SpaceViewHolder spaceHolder = (SpaceViewHolder) holder;
            // Each spacer code gets its own height, converted from dp to pixels by
            // DimenUtils.dpToPx: Space 10 dp, NarrowSpace 14 dp and MiddleSpace 12 dp.
            if (viewType == 4) {
               colorId = DimenUtils.dpToPx(context, 10.0F);
            } else if (viewType == 5) {
               colorId = DimenUtils.dpToPx(context, 14.0F);
            } else if (viewType == 23) {
               colorId = DimenUtils.dpToPx(context, 12.0F);
            } else {
               colorId = 0;
            }

            // Width -1 is LayoutParams.MATCH_PARENT, so the spacer spans the row and only its
            // height varies by code.
            spaceHolder.dividerView
                    .setLayoutParams(new LinearLayout.LayoutParams(-1, colorId));
            break;
         case 6:
         case 7:
         case 8:
         case 9:
         case 10:
         case 13:
         case 18:
         case 19:
         case 20:
         case 24:
         case 25:
         case 26:
            ImageTextViewHolder imageTextHolder = (ImageTextViewHolder) holder;
            // Each bind hides the additional text and the text switcher and shows the plain title,
            // so every row of this layout is drawn as an icon plus a single title.
            imageTextHolder.additionalText.setVisibility(View.GONE);
            TextView textView = imageTextHolder.textView;
            textView.setVisibility(View.VISIBLE);
            imageTextHolder.textSwitcher.setVisibility(View.GONE);
            // Each code picks its title string and a light or dark icon through
            // ThemeUtil.selectByTheme. For example, 24 (TellFriends) gets the tell_a_friend title
            // with the tell_a_friend or tell_a_friend_dark icon, and 8 (Vip) gets the settings_vip
            // title.
            switch (viewType) {
               case 6:
                  text = context.getString(R.string.Settings);
                  colorId = ThemeUtil.selectByTheme(context, R.drawable.ic_profile_setting,
                          R.drawable.ic_profile_setting_dark);

                  break;
               case 7:
                  text = context.getString(R.string.connect_us);
                  colorId = ThemeUtil.selectByTheme(context, R.drawable.contact_us_icon,
                          R.drawable.contact_us_dark_icon);

                  break;
               case 8:
                  text = context.getString(R.string.settings_vip);
                  colorId = ThemeUtil.selectByTheme(context, R.drawable.vip_icon,
                          R.drawable.vip_dark_icon);

                  break;
               case 9:
                  text = context.getString(R.string.settings_pushnotifications);
                  colorId = ThemeUtil.selectByTheme(context, R.drawable.ic_profile_notification,
                          R.drawable.ic_profile_notification_dark);

                  break;
               case 10:
                  text = context.getString(R.string.settings_edit_feed);
                  colorId = ThemeUtil.selectByTheme(context, R.drawable.ic_feedsetting,
                          R.drawable.ic_feedsetting_dark);

                  break;
               case 11:
                  text = context.getString(R.string.edit_profile);
                  colorId = ThemeUtil.selectByTheme(context, R.drawable.my_post_icon,
                          R.drawable.my_post_dark_icon);

                  break;
               case 12:
               case 14:
               case 15:
               case 16:
               case 17:
               case 21:
               case 22:
               case 23:
               default:
                  colorId = 0;
                  break;
               case 13:
                  text = context.getString(R.string.ics_slidingmenu_signout);
                  colorId = ThemeUtil.selectByTheme(context, R.drawable.sign_out_icon,
                          R.drawable.sign_out_dark_icon);

                  break;
               case 18:
                  text = context.getString(R.string.my_posts);
                  colorId = ThemeUtil.selectByTheme(context, R.drawable.my_post_icon,
                          R.drawable.my_post_dark_icon);

                  break;
               case 19:
                  text = context.getString(R.string.my_history);
                  colorId = ThemeUtil.selectByTheme(context, R.drawable.my_history_icon,
                          R.drawable.my_history_dark_icon);

                  break;
               case 20:
                  text = context.getString(R.string.my_resourse);
                  colorId = ThemeUtil.selectByTheme(context, R.drawable.my_resources_icon,
                          R.drawable.my_resources_dark_icon);

                  break;
               case 24:
                  text = context.getString(R.string.tell_a_friend);
                  colorId = ThemeUtil.selectByTheme(context, R.drawable.tell_a_friend,
                          R.drawable.tell_a_friend_dark);

                  break;
               case 25:
                  text = context.getString(R.string.my_groups);
                  colorId = ThemeUtil.selectByTheme(context, R.drawable.profile_icon_groups,
                          R.drawable.profile_icon_groups_dark);

                  break;
               case 26:
                  text = context.getString(R.string.my_account);
                  colorId = ThemeUtil.selectByTheme(context, R.drawable.my_account,
                          R.drawable.my_account_dark);

            }

            textView.setText(text);
            imageTextHolder.iconView.setImageResource(colorId);
            break;
         case 11:
         case 12:
         case 14:
            // Codes 11 (EditProfile), 12 (AppVer) and 14 (CreateProboardForum) use a title-only
            // row with no icon.
            PlainTextViewHolder plainHolder = (PlainTextViewHolder) holder;
            // Only 11, 12 and 14 can reach this switch. The other cases never match.
            switch (viewType) {
               case 6:
                  text = context.getString(R.string.Settings);
                  break;
               case 7:
                  text = context.getString(R.string.connect_us);
                  break;
               case 8:
                  text = context.getString(R.string.settings_upgrade_vip);
                  break;
               case 11:
                  text = context.getString(R.string.edit_profile);
                  break;
               case 12:
                  // Code 12 fills app_version with AppUtil.getAppVersionName, while code 21 builds
                  // the version text itself from PackageInfo.
                  text = context.getString(R.string.app_version, AppUtil.getAppVersionName(context));
                  break;
               case 14:
                  text = context.getString(R.string.profile_create_forum);
                  break;
               case 13:
                  text = context.getString(R.string.ics_slidingmenu_signout);
            }

            plainHolder.plainText.setText(text);
            // The click listener is built again on every bind with the position at bind time,
            // unlike the other holders, which look up their position when tapped.
            ProfileItemClickListener clickLis = new ProfileItemClickListener(this, position);
            plainHolder.contentLayout.setOnClickListener(clickLis);
            break;
         case 17:
            // Section rows carry the create-forum group heading as their title.
            SectionViewHolder sectionHolder = (SectionViewHolder) holder;
            if (viewType != 17) {
               break;
            }

            sectionHolder.sectionText
                    .setText(context.getString(R.string.settings_create_forum_group_title));
            break;
         case 21:
            // Builds the version as name followed by the code in parentheses, so versionName 5.2
            // with versionCode 40 gives 5.2(40), and formats it into app_version. If the package
            // lookup throws, the exception is swallowed and text is formatted as it stands.
            VersionViewHolder versionHolder = (VersionViewHolder) holder;

            colorId = R.string.app_version;
            Object[] objArr = new Object[1];
            if (context != null) {
               try {
                  PackageInfo pInfo = context.getPackageManager().getPackageInfo(
                          context.getPackageName(), 0);
                  text = pInfo.versionName + "(" + pInfo.versionCode + ")";
               } catch (Exception ignored) {
               }
            }
            objArr[0] = text;
            text = context.getString(colorId, objArr);

            versionHolder.appVersionText.setText(text);
            break;
         case 22:
            // A new SignUpClickListener for this adapter is attached to the sign-up button on each
            // bind, while the login button was wired once in the holder's constructor.
            SilentTidCardViewHolder silentTidCardHolder = (SilentTidCardViewHolder) holder;

            silentTidCardHolder.silentTidButton.setOnClickListener(new SignUpClickListener(this));
            break;
         // Codes 15 and 16 (dividers) and 27 (VIP banner) arrive here and need no binding.
         default:
            break;
      }

   }

   /**
    * Builds one holder per code, inflating each layout into the parent without attaching it, since
    * RecyclerView attaches item views itself; holders that handle their own taps get the items
    * list and the listener.
    */
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Types with no case return null here. RecyclerView does not accept a
      // null holder, so getItemViewType must never produce these values.
      RecyclerView.ViewHolder holder = null;
      Activity activity = this.activity;
      ProfileItemListener profileItemListener = itemListener;
      LayoutInflater inflater = this.inflater;
      View view;
      switch (viewType) {
         case 0:
         case 1:
         case 2:
            view = inflater.inflate(R.layout.me_item_profile_info, parent, false);
            holder = new ProfileInfoViewHolder(view, items, viewType, profileItemListener);
            break;
         case 3:
            view = inflater.inflate(R.layout.me_item_follow_layout, parent, false);
            holder = new FollowViewHolder(view, profileItemListener);
            break;
         case 4:
         case 5:
         case 23:
            view = inflater.inflate(R.layout.me_linear, parent, false);
            holder = new SpaceViewHolder(view);
            break;
         case 6:
         case 7:
         case 8:
         case 9:
         case 10:
         case 13:
         case 18:
         case 19:
         case 20:
         case 24:
         case 25:
         case 26:
            view = inflater.inflate(R.layout.me_item_image_text, parent, false);
            holder = new ImageTextViewHolder(view, items, profileItemListener);
            break;
         case 11:
         case 12:
         case 14:
            view = inflater.inflate(R.layout.profile_item_plain_text, parent, false);
            holder = new PlainTextViewHolder(view);
            break;
         default:
            break;
         case 15:
         case 16:
            // Divider codes build their view in code instead of inflating a layout.
            holder = new DividerViewHolder(new TkDividerView(activity));
            break;
         case 17:
            view = inflater.inflate(R.layout.profile_item_section, parent, false);
            holder = new SectionViewHolder(view);
            break;
         // Code 27 (Vip_Top) has no bind case, so VipViewHolder sets its text, listeners and
         // button background in its constructor.
         case 27:
            view = inflater.inflate(R.layout.me_item_vip, parent, false);
            holder = new VipViewHolder(view, this, items, profileItemListener);
            break;
         case 21:
            view = inflater.inflate(R.layout.profile_item_version, parent, false);
            holder = new VersionViewHolder(view);
            break;
         case 22:
            view = inflater.inflate(R.layout.silenttidcard_layout, parent, false);
            // This holder takes the activity so that its login button can start ObJoinActivity
            // through LoginClickListener.
            holder = new SilentTidCardViewHolder(this.activity, view);
            break;
      }

      return holder;
   }

   /**
    * Declares no methods; callers cast it to EntryItemActionHandler, which the constructor's
    * assignment shows implements it.
    */
   public interface ProfileItemListener {
   }

   /**
    * Card shown for SilentTidCard items; the login button is wired here once per holder, while the
    * sign-up button is wired in onBindViewHolder.
    */
   public final static class SilentTidCardViewHolder extends RecyclerView.ViewHolder {
      public final TextView silentTidButton;

      public SilentTidCardViewHolder(Activity activity, View itemView) {
         super(itemView);
         this.silentTidButton = itemView.findViewById(R.id.silenttidcard_button);
         TextView loginButton = itemView.findViewById(R.id.tv_login);
         loginButton.setOnClickListener(new LoginClickListener(activity));
      }
   }

   /**
    * Used by code 21; the version string it shows is built in onBindViewHolder from the package
    * info.
    */
   public final static class VersionViewHolder extends RecyclerView.ViewHolder {
      public final TextView appVersionText;
      public final View contentView;

      public VersionViewHolder(View itemView) {
         super(itemView);
         this.appVersionText = itemView.findViewById(R.id.profile_app_version);
         this.contentView = itemView.findViewById(R.id.content);
      }
   }

   public final static class SectionViewHolder extends RecyclerView.ViewHolder {
      public final TextView sectionText;
      public final View contentView;

      public SectionViewHolder(View itemView) {
         super(itemView);
         this.sectionText = itemView.findViewById(R.id.profile_item_section_tv);
         this.contentView = itemView.findViewById(R.id.content);
      }
   }

   public final static class SpaceViewHolder extends RecyclerView.ViewHolder {
      public final View dividerView;

      /**
       * The cast requires the root of the inflated me_linear layout to be a LinearLayout, and
       * throws ClassCastException otherwise.
       */
      public SpaceViewHolder(View itemView) {
         super(itemView);
         LinearLayout layout = (LinearLayout) itemView;
         dividerView = itemView.findViewById(R.id.view);
      }
   }

   /**
    * Holds the views for codes 11, 12 and 14; its click listener is attached in onBindViewHolder
    * rather than here.
    */
   public final static class PlainTextViewHolder extends RecyclerView.ViewHolder {
      public final View contentLayout;
      public final TextView plainText;

      public PlainTextViewHolder(View itemView) {
         super(itemView);
         this.contentLayout = itemView.findViewById(R.id.fl_content);
         this.plainText = itemView.findViewById(R.id.profile_item_plain_text);
      }
   }

   /**
    * Banner for Vip_Top items, set up entirely at creation. Legacy VIP users get the lighthouse
    * description, the buy button forwards the item at its current position to onItemClick, and the
    * close button hands the adapter to VipCloseClickListener.
    */
   public final static class VipViewHolder extends RecyclerView.ViewHolder {
      public VipViewHolder(View itemView, ProfileAdapter adapter,
                           ArrayList<EntryProfileItem> items,
                           ProfileItemListener profileItemListener) {
         super(itemView);
         final TextView buyButton = itemView.findViewById(R.id.buy_click);
         ImageView closeView = itemView.findViewById(R.id.vip_close);
         TextView vipDes = itemView.findViewById(R.id.vip_des);
         if (UserPrefs.getInstance().isLegacyVip()) {
            vipDes.setText(R.string.vip_banner_msg_for_lighthouse);
         }

         buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               int position = VipViewHolder.this.getAdapterPosition();
               // A click that arrives during a layout change or a
               // removal is ignored instead of indexing the list.
               if (position == RecyclerView.NO_POSITION) {
                  return;
               }

               EntryProfileItem item = items.get(position);
               ((EntryItemActionHandler) profileItemListener).onItemClick(item);
            }
         });
         closeView.setOnClickListener(new VipCloseClickListener(adapter));
         // Inside a ThemeActivity the button colour follows that activity's background colour; any
         // other context falls back to the fixed light blue. Either colour goes to
         // ThemeDrawables.createButtonStateDrawable to build the background.
         if (itemView.getContext() instanceof ThemeActivity) {
            Drawable drawable =
                    ThemeDrawables.createButtonStateDrawable(itemView.getContext(),
                            BackgroundUtil.getBackgroundColor(
                                    (ThemeActivity) itemView.getContext()));
            buyButton.setBackground(drawable);
         } else {
            Drawable drawable =
                    ThemeDrawables.createButtonStateDrawable(itemView.getContext(),
                            ColorCompat.getColor(itemView.getContext(),
                                    R.color.theme_light_blue_2092f2));
            buyButton.setBackground(drawable);
         }
      }
   }

   /**
    * Icon-and-title row used by most navigation entries; the whole content layout is the tap
    * target, and it reports the item at the current position.
    */
   public final static class ImageTextViewHolder extends RecyclerView.ViewHolder {
      public final View contentLayout;
      public final TextView textView;
      public final TextSwitcher textSwitcher;
      public final ImageView iconView;
      public final TextView additionalText;

      public ImageTextViewHolder(View itemView, ArrayList<EntryProfileItem> items,
                                 ProfileItemListener profileItemListener) {
         super(itemView);
         this.contentLayout = itemView.findViewById(R.id.fl_content);
         this.textView = itemView.findViewById(R.id.profile_item_image_text);
         this.textSwitcher = itemView.findViewById(R.id.kin_text_switcher);
         // Switcher children are created on demand at the 16 text size. getDimensionPixelSize
         // already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid scaling it
         // twice, and the text colour is black or white depending on the theme.
         this.textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
               TextView t = new TextView(ImageTextViewHolder.this.itemView.getContext());
               t.setTextSize(TypedValue.COMPLEX_UNIT_PX,
               ImageTextViewHolder.this.
                       itemView.getContext().getResources().getDimensionPixelSize
                       (R.dimen.tk_textsize_16));
               t.setTextColor(
                       ThemeDrawables.getThemedColor(ImageTextViewHolder.this.itemView.getContext(),
                      R.color.text_black, R.color.text_white));
               return t;
            }
         });
         this.iconView = itemView.findViewById(R.id.profile_item_image_text_icon);
         this.additionalText = itemView.findViewById(R.id.additional_text);
         this.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               // The position is read at tap time, so inserts or removals made since binding still
               // map to the right item.
               int position = ImageTextViewHolder.this.getAdapterPosition();
               if (position == RecyclerView.NO_POSITION) {
                  return;
               }

               EntryProfileItem item = items.get(position);
               ((EntryItemActionHandler) profileItemListener).onItemClick(item);
            }
         });
      }
   }

   /**
    * Follow-row holder; the following and follower areas get their list launchers once here, and
    * onBindViewHolder enables each area only when its count is above zero.
    */
   public final static class FollowViewHolder extends RecyclerView.ViewHolder {
      public final View followerArea;
      public final View followingArea;
      public final TextView followerNumber;
      public final TextView followingNumber;
      public final TextView followerText;
      public final TextView followingText;

      public FollowViewHolder(View itemView, ProfileItemListener profileItemListener) {
         super(itemView);
         this.followerArea = itemView.findViewById(R.id.profile_item_follower_area);
         this.followingArea = itemView.findViewById(R.id.profile_item_following_area);
         this.followerNumber = itemView.findViewById(R.id.profile_item_follower_number);
         this.followingNumber = itemView.findViewById(R.id.profile_item_following_number);
         this.followerText = itemView.findViewById(R.id.profile_item_follower_text);
         this.followingText = itemView.findViewById(R.id.profile_item_following_text);
         this.followingArea.setOnClickListener(new FollowingClickListener(profileItemListener));
         this.followerArea.setOnClickListener(new FollowersClickListener(profileItemListener));
      }
   }

   /**
    * Header holder for codes 0 to 2. RecyclerView reuses a holder only for the same view type, so
    * the code passed here stays fixed for the holder and the listener setup can branch on it once.
    */
   public final static class ProfileInfoViewHolder extends RecyclerView.ViewHolder {
      public final View contentLayout;
      public final ImageView avatarView;
      public final TtfTypeTextView usernameView;
      public final ImageView vipIcon;
      public final LinearLayout confirmEmailLayout;
      public final RelativeLayout resendEmailLayout;
      public final TtfTypeTextView confirmDescription;
      public final View vipLighthouseView;
      public final View vipPlusView;

      public ProfileInfoViewHolder(View itemView, ArrayList<EntryProfileItem> items,
                                   int viewType, ProfileItemListener profileItemListener) {
         super(itemView);
         AppUtils.setShadowElevation(itemView.getContext(), itemView, true);
         this.contentLayout = itemView.findViewById(R.id.fl_content);
         this.avatarView = itemView.findViewById(R.id.rv_avatar);
         ImageView cameraView = itemView.findViewById(R.id.iv_camera);
         this.usernameView = itemView.findViewById(R.id.ttv_username);
         this.vipIcon = itemView.findViewById(R.id.profile_vip);
         this.confirmEmailLayout = itemView.findViewById(R.id.ll_confirm_email);
         this.resendEmailLayout = itemView.findViewById(R.id.ll_resend_confirm_email);
         this.confirmDescription = itemView.findViewById(R.id.ttv_confirm_description);
         this.vipLighthouseView = itemView.findViewById(R.id.profile_vip_lh);
         this.vipPlusView = itemView.findViewById(R.id.profile_vip_plus);
         // SilentTid headers get no avatar tap and no camera icon; for the other codes, a tap on
         // the avatar forwards the header item to onItemClick.
         if (viewType == 2) {
            this.avatarView.setOnClickListener(null);
            cameraView.setVisibility(View.GONE);
         } else {
            this.avatarView.setOnClickListener(new View.OnClickListener() {
               @Override
               public final void onClick(View view) {
                  int position = ProfileInfoViewHolder.this.getAdapterPosition();
                  if (position == RecyclerView.NO_POSITION) {
                     return;
                  }

                  EntryProfileItem item = items.get(position);
                  ((EntryItemActionHandler) profileItemListener).onItemClick(item);
               }
            });
            cameraView.setVisibility(View.VISIBLE);
            cameraView.setOnClickListener(new View.OnClickListener() {
               @Override
               public final void onClick(View view) {
                  int position = ProfileInfoViewHolder.this.getAdapterPosition();
                  if (position == RecyclerView.NO_POSITION) {
                     return;
                  }
               }
            });
            // Only the unconfirmed-email header wires its resend row to ConfirmEmailClickListener,
            // and onBindViewHolder hides that row for the other codes.
            if (viewType == 1) {
               this.resendEmailLayout.setOnClickListener(
                       new ConfirmEmailClickListener(profileItemListener));
            }
         }

      }
   }
}
