/*
 * Binds a user's profile screen in a RecyclerView: a ForumUser item becomes the header card, each
 * HashMap item a name/value info row, and each String item a lock or no-data notice, while other
 * items go to PlaceholderAdapter. getItemViewType maps the item's class to view type 3001, 3003 or
 * 3007, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it from the
 * item plus state held by the owning ProfileFragment and the userBean field. A follow-change
 * payload rebinds only the follow button and counters of the header. The listener fields are read
 * when holders are created or tapped, so they must be set before the list is shown.
 */
package app.profile;

import app.forum.action.ImageLoader;
import app.config.AppConfig;
import app.feed.PlaceholderAdapter;
import app.membership.MembershipStatusText;
import app.follow2.AppUtils;
import app.follow2.ThemeUtil;
import app.util.AppUtil;
import app.util.StringUtils;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.ForumUser;
import com.melvodex.base.model.UserBean;
import com.melvodex.volvocarsclub.R;

import java.util.HashMap;
import java.util.List;

public final class ProfileAdapter extends PlaceholderAdapter {

    /**
     * Follow state and follower/following counts for the header; the payload branch reads it
     * without a null check, while the full bind skips the counters when it is null.
     */
    public UserBean userBean;
    /**
     * Receives taps on the Following and Posts info rows; its value at holder creation is handed
     * to the header and notice holders, so it must be assigned before the first
     * onCreateViewHolder.
     */
    public ProfileActionListener actionListener;
    /**
     * Passed as it stands to each header holder when that holder is created.
     */
    public FollowCallback followCallback;
    /**
     * Source of isOwnProfile, forumStatus, username, forumUser and the activity used to inflate
     * layouts.
     */
    public final ProfileFragment fragment;

    /**
     * Passes the fragment's activity and the forum status on to PlaceholderAdapter; the fragment
     * itself is kept for the per-bind state read in onBindViewHolder.
     */
    public ProfileAdapter(ProfileFragment profileFragment, ForumStatus forumStatus) {
        super(profileFragment.getActivity(), forumStatus);
        fragment = profileFragment;
    }

    /**
     * Picks the view type from the item's runtime class, checked in order: HashMap gives 3003
     * (info row), ForumUser 3001 (header), any String 3007 (notice); anything else falls through
     * to the base adapter.
     */
    @Override
    public final int getItemViewType(int position) {
        if (super.getItem(position) instanceof HashMap)
            return 3003;
        if (super.getItem(position) instanceof ForumUser)
            return 3001;
        if (super.getItem(position) instanceof String
                || "profile_no_additional".equals(super.getItem(position))) {
            return 3007;
        }
        return super.getItemViewType(position);
    }

    @Override
    public final Object getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Has two paths, a partial bind driven by the first payload and a full bind chosen by view
     * type; both end in the base class's onBindViewHolder, which the early return at the
     * moderation step also calls before leaving.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // The full bind runs only when this check on the payload list passes; otherwise only a
        // first payload equal to Payload_Follow_Changed does anything, and the holder is then cast
        // to the header type.
        if (!androidx.room.m_2.G(payloads)) {
            if ("Payload_Follow_Changed".equals(payloads.get(0))) {
                UserProfileViewHolder userProfileViewHolder = (UserProfileViewHolder) viewHolder;
                // Following shows the profile_ac_follow icon with the 'following' label; not
                // following shows profile_ac_followed with 'follow'. In both cases the two
                // counters are refreshed from userBean.
                if (userBean.isFollowing()) {
                    userProfileViewHolder.followIcon.setImageResource(R.drawable.profile_ac_follow);
                    userProfileViewHolder.followText.setText(activity.getString(com.melvodex.iap.R.string.following));
                } else {
                    userProfileViewHolder.followIcon.setImageResource(R.drawable.profile_ac_followed);
                    userProfileViewHolder.followText.setText(activity.getString(com.melvodex.iap.R.string.follow));
                }
                userProfileViewHolder.followerCount.setText(String.valueOf(userBean.getFollowerCount()));
                userProfileViewHolder.followingCount.setText(String.valueOf(userBean.getFollowingCount()));
            }
        } else {
            switch (getItemViewType(position)) {
                case 3001: {
                    UserProfileViewHolder userProfileViewHolder = (UserProfileViewHolder) viewHolder;
                    ForumUser user = (ForumUser) super.getItem(position);
                    UserBean bean = userBean;
                    boolean isOwnProfile = fragment.isOwnProfile;
                    ForumStatus forumStatus = fragment.forumStatus;
                    userProfileViewHolder.usernameText.setText(user.getName());
                    // userType starts empty so the role switch further down always has a non-null
                    // value, even when no type is found.
                    String userIdentity = user.getUserIdentity();
                    String userType = "";
                    Context context = userProfileViewHolder.context;
                    String statusText;
                    // Only the unapproved, banned and inactive identities produce a status line;
                    // any other identity, or none, leaves it empty.
                    if (!StringUtils.isEmpty(userIdentity)) {
                        switch (userIdentity) {
                            case "unapproved":
                                statusText = context.getString(com.melvodex.iap.R.string.pending_descp);
                                break;
                            case "banned":
                                statusText = context.getString(com.melvodex.iap.R.string.banned_descp);
                                break;
                            case "inactive":
                                statusText = context.getString(com.melvodex.iap.R.string.inactive_descp);
                                break;
                            default:
                                statusText = "";
                                break;
                        }
                    } else {
                        statusText = "";
                    }
                    TextView statusView = userProfileViewHolder.descriptionText;
                    statusView.setText(statusText);
                    // The user's current activity is shown only when no identity status was
                    // written, so a status such as banned wins over it.
                    if (!StringUtils.isEmpty(user.getCurrentActivity()) && StringUtils.isEmpty(statusView.getText().toString())) {
                        statusView.setVisibility(View.VISIBLE);
                        statusView.setText(user.getCurrentActivity());
                    }
                    // A line that is still empty after both steps hides the view, so no blank gap
                    // is left in the header.
                    if (!StringUtils.isEmpty(statusView.getText().toString())) {
                        boolean configEnabled = AppConfig.instance.isByo;
                    } else {
                        statusView.setVisibility(View.GONE);
                    }
                    TextView postCountView = userProfileViewHolder.postCount;
                    boolean isLightTheme = !userProfileViewHolder.isDark;
                    // A positive post count shows the number in the normal text colour; zero or
                    // less shows 'N/A' in a greyed colour, so 0 posts reads as N/A.
                    if (user.getPostCount() > 0) {
                        postCountView.setTextColor(isLightTheme ? context.getResources().getColor(com.melvodex.iap.R.color.text_black)
                                : context.getResources().getColor(com.melvodex.iap.R.color.text_white));
                        postCountView.setText(String.valueOf(user.getPostCount()));
                    } else {
                        postCountView.setTextColor(isLightTheme ? context.getResources().getColor(com.melvodex.iap.R.color.grey_cccc)
                                : context.getResources().getColor(R.color.follow_disable_dark));
                        postCountView.setText("N/A");
                    }
                    // On light themes the light default avatar is the placeholder for the load,
                    // and the dark one otherwise; with no icon URL that default is set directly
                    // and nothing is loaded.
                    int defaultDrawableResId = com.melvodex.iap.R.drawable.default_avatar_dark;
                    AppCompatImageView avatar = userProfileViewHolder.avatar;
                    if (!StringUtils.isEmpty(user.getIconUrl())) {
                        ImageLoader.loadImage(user.getIconUrl(), avatar,
                                AppUtil.isLightTheme(context) ? com.melvodex.iap.R.drawable.default_avatar : defaultDrawableResId);
                    } else {
                        avatar.setImageResource(AppUtil.isLightTheme(context) ? com.melvodex.iap.R.drawable.default_avatar : defaultDrawableResId);
                    }
                    forumStatus.isLogin();
                    userProfileViewHolder.followAction.setVisibility(View.GONE);
                    // With no userBean the counters keep whatever text the layout or a previous
                    // bind left in them.
                    if (bean != null) {
                        TextView followerCountView = userProfileViewHolder.followerCount;
                        followerCountView.setText(String.valueOf(bean.getFollowerCount()));
                        TextView followingCountView = userProfileViewHolder.followingCount;
                        followingCountView.setText(String.valueOf(bean.getFollowingCount()));
                        View followerLayout = userProfileViewHolder.followersLayout;
                        // A zero count greys the number and disables its layout so it cannot be
                        // tapped; any other count restores the normal colour and enables it. The
                        // following counter below uses the same rule.
                        if (bean.getFollowerCount() == 0) {
                            followerCountView.setTextColor(isLightTheme ? context.getResources().getColor(com.melvodex.iap.R.color.grey_cccc)
                                    : context.getResources().getColor(R.color.follow_disable_dark));
                            followerCountView.setTextColor(isLightTheme ? context.getResources().getColor(com.melvodex.iap.R.color.grey_cccc)
                                    : context.getResources().getColor(R.color.follow_disable_dark));
                            followerLayout.setEnabled(false);
                        } else {
                            followerCountView.setTextColor(isLightTheme ? context.getResources().getColor(com.melvodex.iap.R.color.text_black)
                                    : context.getResources().getColor(com.melvodex.iap.R.color.text_white));
                            followerCountView.setTextColor(isLightTheme ? context.getResources().getColor(com.melvodex.iap.R.color.text_black)
                                    : context.getResources().getColor(com.melvodex.iap.R.color.text_white));
                            followerLayout.setEnabled(true);
                        }
                        View followingLayout = userProfileViewHolder.followingLayout;
                        if (bean.getFollowingCount() == 0) {
                            followingCountView.setTextColor(isLightTheme ? context.getResources().getColor(com.melvodex.iap.R.color.grey_cccc)
                                    : context.getResources().getColor(R.color.follow_disable_dark));
                            followingCountView.setTextColor(isLightTheme ? context.getResources().getColor(com.melvodex.iap.R.color.grey_cccc)
                                    : context.getResources().getColor(R.color.follow_disable_dark));
                            followingLayout.setEnabled(false);
                        } else {
                            followingCountView.setTextColor(isLightTheme ? context.getResources().getColor(com.melvodex.iap.R.color.text_black)
                                    : context.getResources().getColor(com.melvodex.iap.R.color.text_white));
                            followingCountView.setTextColor(isLightTheme ? context.getResources().getColor(com.melvodex.iap.R.color.text_black)
                                    : context.getResources().getColor(com.melvodex.iap.R.color.text_white));
                            followingLayout.setEnabled(true);
                        }
                    }
                    kotlin.reflect.q_2.showUserBadges(bean, userProfileViewHolder.vipIcon, userProfileViewHolder.userStatusIcon,
                            userProfileViewHolder.vipLhIcon, userProfileViewHolder.vipPlusIcon);
                    String type;
                    // On one's own profile the role comes from forumStatus, otherwise from the
                    // viewed user's identity; the ban flag overrides either, so a banned moderator
                    // shows the ban logo.
                    if (isOwnProfile) {
                        type = forumStatus.getUserType();
                    } else {
                        type = user.getUserIdentity();
                    }
                    if (type != null) {
                        userType = type;
                    }
                    if (user.isBan()) {
                        userType = "banned";
                    }
                    // Each role case only makes its own logo visible; only an unmatched type hides
                    // all three logos.
                    switch (userType) {
                        case "banned":
                            userProfileViewHolder.banLogo.setVisibility(View.VISIBLE);
                            break;
                        case "mod":
                            userProfileViewHolder.moderatorLogo.setVisibility(View.VISIBLE);
                            break;
                        case "admin":
                            userProfileViewHolder.adminLogo.setVisibility(View.VISIBLE);
                            break;
                        default:
                            userProfileViewHolder.adminLogo.setVisibility(View.GONE);
                            userProfileViewHolder.banLogo.setVisibility(View.GONE);
                            userProfileViewHolder.moderatorLogo.setVisibility(View.GONE);
                            break;
                    }
                    ImageView uploadAvatarIcon = userProfileViewHolder.cameraIcon;
                    View profileActions = userProfileViewHolder.actionLayout;
                    TextView moderateButton = userProfileViewHolder.moderatorAction;
                    // On one's own profile the follow/message actions and the moderation button
                    // are hidden; the camera icon for changing the avatar appears only for a
                    // normal login on a forum that supports avatar upload.
                    if (isOwnProfile) {
                        profileActions.setVisibility(View.GONE);
                        moderateButton.setVisibility(View.GONE);
                        if (forumStatus.isNormalLoginUser() && forumStatus.isSupportUploadAvatar()) {
                            uploadAvatarIcon.setVisibility(View.VISIBLE);
                        } else {
                            uploadAvatarIcon.setVisibility(View.GONE);
                        }
                    } else {
                        // When viewing someone else, the online dot follows isOnline, and the
                        // message button needs both a login and permission to send PMs.
                        uploadAvatarIcon.setVisibility(View.GONE);
                        ImageView onlineIcon = userProfileViewHolder.onlineStatusIcon;
                        if (user.isOnline()) {
                            onlineIcon.setVisibility(View.VISIBLE);
                            onlineIcon.setImageResource(com.melvodex.iap.R.drawable.online);
                        } else {
                            onlineIcon.setVisibility(View.GONE);
                        }
                        View pmButton = userProfileViewHolder.messageAction;
                        if (forumStatus.isLogin()) {
                            if (forumStatus.isCanSendPm()) {
                                // bringToFront draws the message button above its sibling views in
                                // the same parent.
                                pmButton.bringToFront();
                                pmButton.setVisibility(View.VISIBLE);
                            } else {
                                pmButton.setVisibility(View.GONE);
                            }
                        } else {
                            pmButton.setVisibility(View.GONE);
                        }
                        profileActions.setVisibility(View.VISIBLE);
                        // A user who is not ignored and has no unapproved/banned/inactive identity
                        // needs no moderation button, so binding ends here after the base bind;
                        // ignored users and users with such an identity go on to the moderation
                        // checks.
                        if (!user.isIgnoreUser()) {
                            String identity = user.getUserIdentity();
                            boolean hasSpecialIdentity;
                            if (!StringUtils.isEmpty(identity)) {
                                switch (identity) {
                                    case "unapproved":
                                    case "banned":
                                    case "inactive":
                                        hasSpecialIdentity = true;
                                        break;
                                    default:
                                        hasSpecialIdentity = false;
                                        break;
                                }
                            } else {
                                hasSpecialIdentity = false;
                            }
                            if (!hasSpecialIdentity) {
                                moderateButton.setVisibility(View.GONE);
                                super.onBindViewHolder(viewHolder, position, payloads);
                                return;
                            }
                        }
                        // An admin viewing an unapproved user gets an approve button in place of
                        // the action row; a banned user the viewer may ban, on an XF or Ttg forum,
                        // gets an unban button instead; every other case hides both the button and
                        // the action row.
                        if ("admin".equals(forumStatus.getUserType()) && "unapproved".equals(user.getUserIdentity())) {
                            profileActions.setVisibility(View.GONE);
                            moderateButton.setVisibility(View.VISIBLE);
                            moderateButton.setText(MembershipStatusText.getStatusLabel(context, user.getUserIdentity()));
                            moderateButton.setOnClickListener(new ApproveUserClickListener(userProfileViewHolder));
                        } else if ("banned".equals(user.getUserIdentity()) && user.isCanBan()
                                && (forumStatus.isXF() || forumStatus.melvodexForum.isTtg())) {
                            profileActions.setVisibility(View.GONE);
                            moderateButton.setVisibility(View.VISIBLE);
                            moderateButton.setText(MembershipStatusText.getStatusLabel(context, user.getUserIdentity()));
                            moderateButton.setOnClickListener(new UnbanUserClickListener(userProfileViewHolder));
                        } else {
                            moderateButton.setVisibility(View.GONE);
                            profileActions.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
                case 3003:
                    UserInfoViewHolder userInfoViewHolder2 = (UserInfoViewHolder) viewHolder;
                    HashMap<String, String> hashMap = (HashMap<String, String>) super.getItem(position);
                    String name = hashMap.get("name");
                    String content = hashMap.get("value");
                    // A row is last when the next item is not an info row or when it ends the
                    // list; the last row hides its divider and gets the end-of-group shadow.
                    boolean isLastPosition = isLastUserInfoItem(position);
                    userInfoViewHolder2.nameView.setText(name);
                    userInfoViewHolder2.valueView.setText(content);
                    userInfoViewHolder2.valueView.setMovementMethod(LinkMovementMethod.getInstance());
                    if (isLastPosition) {
                        userInfoViewHolder2.dividerView.setVisibility(View.GONE);
                    } else {
                        userInfoViewHolder2.dividerView.setVisibility(View.VISIBLE);
                    }
                    AppUtils.setShadowElevation(userInfoViewHolder2.itemView.getContext(), userInfoViewHolder2.itemView, isLastPosition);
                    break;
                case 3007:
                    LockedViewHolder noDataViewHolder = (LockedViewHolder) viewHolder;
                    // The 'profile_no_additional' marker shows the no-extra-info notice; any other
                    // string shows the theme's lock icon with the no-permission message.
                    if ("profile_no_additional".equals(super.getItem(position))) {
                        noDataViewHolder.lockIcon.setBackgroundResource(R.drawable.profile_no_addition);
                        noDataViewHolder.messageView.setText(noDataViewHolder.context.getString(com.melvodex.iap.R.string.profile_no_additional));
                    } else {
                        if (StringUtils.isEmpty(fragment.username)) {
                            ForumUser tempUser = fragment.forumUser != null ? fragment.forumUser : null;
                            String notice = tempUser != null ? tempUser.getName() : "";
                        }
                        int drawableId = ThemeUtil.selectByTheme(noDataViewHolder.context, R.drawable.forum_lock, R.drawable.forum_lock_dark);
                        noDataViewHolder.lockIcon.setBackgroundResource(drawableId);
                        noDataViewHolder.messageView.setText(noDataViewHolder.context.getString(com.melvodex.iap.R.string.no_permission_feature));
                    }
                    break;
            }
        }
        super.onBindViewHolder(viewHolder, position, payloads);
    }

    /**
     * Inflates from the fragment's activity and returns a holder for the three profile view types,
     * leaving every other type to the base adapter.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(fragment.activity);
        if (3003 == viewType) {
            View itemView = inflater.inflate(R.layout.userinfo_item, viewGroup, false);
            final UserInfoViewHolder holder = new UserInfoViewHolder(itemView);
            // The listener is set once per holder and looks up the current item at tap time, so a
            // recycled row acts on whatever it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder is no longer tied to an item, for example while
                    // it is being removed, so the tap is ignored.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (getItem(holder.getAdapterPosition()) instanceof HashMap) {
                        HashMap<String, String> hashMap = (HashMap<String, String>) getItem(holder.getAdapterPosition());
                        // Rows are matched by their displayed name against the localized
                        // 'following' and 'posts' strings; a row with any other name does nothing
                        // on tap.
                        if (activity.getString(com.melvodex.iap.R.string.following).equals(hashMap.get("name"))) {
                            actionListener.openFollowingList();
                        } else if (activity.getString(com.melvodex.iap.R.string.posts).equals(hashMap.get("name"))) {
                            actionListener.openUserPosts();
                        }
                    }
                }
            });
            return holder;
        } else if (3001 == viewType) {
            View itemView = inflater.inflate(R.layout.profile_user_new, viewGroup, false);
            // The listener and callback are passed by value here, so assigning new ones to the
            // fields later does not reach holders that already exist.
            return new UserProfileViewHolder(itemView, actionListener, followCallback);
        } else if (3007 == viewType) {
            View itemView = inflater.inflate(R.layout.public_profile_nodata_view, viewGroup, false);
            return new LockedViewHolder(itemView, this.actionListener);
        }
        return super.onCreateViewHolder(viewGroup, viewType);
    }

    /**
     * Example with items [user, info, info, notice]: position 1 is followed by an info row so it
     * returns false, and position 2 is followed by the notice so it returns true; an info row at
     * the final index returns true, and any non-info position returns false.
     */
    public final boolean isLastUserInfoItem(int position) {
        boolean result = false;
        if (getItemViewType(position) == 3003) {
            if (position < getItemCount() - 1) {
                result = getItemViewType(position + 1) != 3003;
            } else if (position == getItemCount() - 1) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Marker type with no methods; an instance is only passed through to UserProfileViewHolder.
     */
    public interface FollowCallback {
    }

    /**
     * Implemented by the profile screen to react to taps on the Posts and Following info rows.
     */
    public interface ProfileActionListener {
        void openUserPosts();

        void openFollowingList();
    }

}
