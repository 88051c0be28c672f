/*
 * Binds a mixed list of TypedItem rows to section-title and person view holders, and sends row,
 * avatar and follow-button taps to one OnPersonActionListener. The item's type field picks the
 * holder in getItemViewType and onCreateViewHolder, and onBindViewHolder reads the same list
 * through getItems(). addUsers appends person rows and refreshes the whole list. The listener,
 * listType and isFollowersOnly fields are read at bind or click time, so setting them before the
 * first bind keeps every row consistent.
 */
package app.follow3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.m_2;

import app.ads.TypedItem;
import app.base2.BaseActivity;
import app.feed.PlaceholderAdapter;
import app.follow2.ThemeUtil;
import app.forum.action.ImageLoader;
import app.util.StringUtils;

import com.syledor.tapatalkpro.directory.follow.FollowListType;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.view.FollowButton;
import com.melvodex.iap.R;
import com.melvodex.postlib.view.TtfTypeTextView;

import java.util.List;

import kotlin.reflect.q_2;

/**
 * Shows people as TypedItem rows. Type 0 is a section title, type 1 is a person, and any other
 * type goes to the placeholder base adapter.
 */
public final class PeopleOnlineAdapter extends PlaceholderAdapter {

    /**
     * Receives all taps; while it is null, every click handler does nothing.
     */
    public OnPersonActionListener listener;
    /**
     * Only the two forum-profile follow types switch non-guest avatars to the forum avatar; any
     * other value, null included, loads the tapa avatar URL.
     */
    public FollowListType listType;
    /**
     * When true, the forum name line depends on the user's fid and fuid instead of on the item
     * count and forum name.
     */
    public boolean isFollowersOnly = false;

    public PeopleOnlineAdapter(BaseActivity activity, ForumStatus forumStatus) {
        super(activity, forumStatus);
    }

    public PeopleOnlineAdapter(BaseActivity activity) {
        super(activity, null);
    }


    @Override
    public int getItemViewType(int position) {
        // Non-TypedItem items fall back to the base adapter's view types.
        return (getItem(position) instanceof TypedItem) ? ((TypedItem) getItem(position)).type : super.getItemViewType(position);
    }

    /**
     * Person rows fill name, avatar, award counters, badges and forum name, and title rows fill
     * text and divider. Each view set in one branch of a condition is also set in the other, so a
     * recycled holder keeps no stale state.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PersonViewHolder) {
            PersonViewHolder personHolder = (PersonViewHolder) holder;
            // The cast holds because only view type 1 creates a PersonViewHolder, and that type
            // comes only from a TypedItem.
            TypedItem<UserBean> item = (TypedItem) getItems().get(position);
            final UserBean userResult = item.data;
            final int defaultAvatar = ThemeUtil.selectByTheme(activity, R.drawable.default_avatar, R.drawable.default_avatar_dark);
            // A user with both fuid and auid zero is drawn as a guest: the display name if there
            // is one, else the guest label, and the forum avatar only when its URL is present.
            if (userResult.getFuid() == 0 && userResult.getAuid() == 0) {
                if (StringUtils.isEmpty(userResult.getForumUserDisplayNameOrUserName())) {
                    personHolder.usernameView.setText(activity.getString(R.string.fav_guest_label));
                } else
                    personHolder.usernameView.setText(userResult.getForumUserDisplayNameOrUserName());
                // With no avatar URL the default avatar is shown, so a recycled holder does not keep
                // the previous person's image.
                if (StringUtils.isNotEmpty(userResult.getForumAvatarUrl())) {
                    ImageLoader.loadUserAvatar(userResult.getFid(),
                            String.valueOf(userResult.getFuid()),
                            userResult.getForumAvatarUrl(),
                            personHolder.avatarView,
                            defaultAvatar);
                } else {
                    personHolder.avatarView.setImageResource(defaultAvatar);
                }
            } else {
                boolean isForumAvatar = false;
                // Outside forum-profile follower and following lists, the tapa avatar URL is
                // loaded instead of the forum one.
                if (listType == FollowListType.FORUM_PROFILE_FOLLOWERS
                        || listType == FollowListType.FORUM_PROFILE_FOLLOWING) {
                    isForumAvatar = true;
                }
                if (isForumAvatar) {
                    ImageLoader.loadUserAvatar(userResult.getFid(),
                            String.valueOf(userResult.getFuid()),
                            userResult.getForumAvatarUrl(),
                            personHolder.avatarView,
                            defaultAvatar);
                } else {
                    ImageLoader.loadImage(userResult.getTapaAvatarUrl(), personHolder.avatarView, defaultAvatar);
                }
                boolean toShowTapaStaring = false;
                // The tapa username is preferred only for tapa users with fid 0 in non-forum
                // lists. Otherwise the forum display name is used, and the guest label when that
                // is empty too.
                if (!isForumAvatar && (userResult.getFid() == 0)) {
                    if (userResult.isTapaUser()) {
                        toShowTapaStaring = true;
                    }
                }
                if (toShowTapaStaring && !StringUtils.isEmpty(userResult.getTapaUsername())) {
                    personHolder.usernameView.setText(userResult.getTapaUsername());
                } else if (!StringUtils.isEmpty(userResult.getForumUserDisplayNameOrUserName()))
                    personHolder.usernameView.setText(userResult.getForumUserDisplayNameOrUserName());
                else {
                    personHolder.usernameView.setText(activity.getString(R.string.fav_guest_label));
                }
            }
            // Each of the four award counters shows its icon and count only when the count is
            // above zero. For example, 3 silver awards shows "3", while 0 hides both views.
            if (userResult.getSilverAwardGiftCount() > 0) {
                personHolder.silverIconView.setVisibility(View.VISIBLE);
                personHolder.silverCountView.setVisibility(View.VISIBLE);
                personHolder.silverCountView.setText(String.valueOf(userResult.getSilverAwardGiftCount()));
            } else {
                personHolder.silverIconView.setVisibility(View.GONE);
                personHolder.silverCountView.setVisibility(View.GONE);
            }
            if (userResult.getGoldenAwardGiftCount() > 0) {
                personHolder.goldenIconView.setVisibility(View.VISIBLE);
                personHolder.goldenCountView.setVisibility(View.VISIBLE);
                personHolder.goldenCountView.setText(String.valueOf(userResult.getGoldenAwardGiftCount()));
            } else {
                personHolder.goldenIconView.setVisibility(View.GONE);
                personHolder.goldenCountView.setVisibility(View.GONE);
            }
            if (userResult.getDiamondAwardGiftCount() > 0) {
                personHolder.diamondIconView.setVisibility(View.VISIBLE);
                personHolder.diamondCountView.setVisibility(View.VISIBLE);
                personHolder.diamondCountView.setText(String.valueOf(userResult.getDiamondAwardGiftCount()));
            } else {
                personHolder.diamondIconView.setVisibility(View.GONE);
                personHolder.diamondCountView.setVisibility(View.GONE);
            }
            if (userResult.getGotAirdropGoldPointCount() > 0) {
                personHolder.goldPointIconView.setVisibility(View.VISIBLE);
                personHolder.goldPointCountView.setVisibility(View.VISIBLE);
                personHolder.goldPointCountView.setText(String.valueOf(userResult.getGotAirdropGoldPointCount()));
            } else {
                personHolder.goldPointIconView.setVisibility(View.GONE);
                personHolder.goldPointCountView.setVisibility(View.GONE);
            }
            q_2.showUserBadges(userResult,
                    personHolder.tapaUserImageView,
                    personHolder.vipLhView,
                    personHolder.vipImageView,
                    personHolder.vipPlusView
            );
            // The follow button is hidden on every bind, so its click handler below only fires if
            // something else makes it visible.
            personHolder.followButton.setVisibility(View.GONE);
            //forum name
            {
                // Rows built by addUsers have count 1, so outside followers-only mode their forum
                // name is hidden. For other rows it is hidden only when the name is empty.
                boolean forumNameEmpty = item.count == 1 || StringUtils.isEmpty(userResult.getForumName());
                // In followers-only mode the name shows only when both fid and fuid are positive;
                // fid 12 with fuid 0 hides it.
                if ((isFollowersOnly ? (userResult.getFid() <= 0 || userResult.getFuid() <= 0) : forumNameEmpty)) {
                    personHolder.forumNameView.setVisibility(View.GONE);
                } else {
                    personHolder.forumNameView.setVisibility(View.VISIBLE);
                    personHolder.forumNameView.setText(userResult.getForumName());
                }
            }
        } else if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            // Only a title at position 0 shows the top divider; titles further down hide it.
            if (position == 0) {
                titleHolder.dividerView.setVisibility(View.VISIBLE);
            } else {
                titleHolder.dividerView.setVisibility(View.GONE);
            }
            TypedItem item = (TypedItem) getItems().get(position);
            // The title text is whatever the item's data object returns from toString().
            titleHolder.titleView.setText(item.data.toString());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 builds a title holder and type 1 a person holder, matching the TypedItem
        // type returned by getItemViewType.
        if (0 == viewType) {
            View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.people_online_title, parent, false);
            return new TitleViewHolder(view);
        } else if (1 == viewType) {
            View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.layout_person_item, parent, false);
            return new PersonViewHolder(view);
        }
        // Any other type, including that of non-TypedItem rows, is built by the placeholder base
        // adapter.
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Caches the title and divider views of the title layout; rootView is the inflated row itself.
     */
    public final class TitleViewHolder extends RecyclerView.ViewHolder {
        public final TtfTypeTextView titleView;
        public final View dividerView;
        public final View rootView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.title_name);
            dividerView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.v_top_divider);
        }
    }

    /**
     * Looks up every person-row view once and installs three click handlers. Each handler reads
     * the adapter position at tap time rather than at bind time, so it stays correct after rows
     * move.
     */
    public final class PersonViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatarView;
        public final FollowButton followButton;
        public final TextView usernameView;
        public final ImageView vipImageView;
        public final TextView forumNameView;
        public final ImageView tapaUserImageView;
        public final View vipLhView;
        public final View vipPlusView;
        public final View silverIconView;
        public final TextView silverCountView;
        public final View diamondIconView;
        public final TextView diamondCountView;
        public final View goldenIconView;
        public final TextView goldenCountView;
        public final View goldPointIconView;
        public final TextView goldPointCountView;
        public final View rootView;

        public PersonViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatarView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.person_item_avatar);
            followButton = itemView.findViewById(com.melvodex.volvocarsclub.R.id.person_item_follow);
            usernameView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.person_item_username);
            vipImageView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.person_item_vip_img);
            forumNameView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.person_item_forum_name);
            tapaUserImageView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.person_item_tapauser_img);
            vipLhView = itemView.findViewById(com.melvodex.postlib.R.id.vip_lh);
            vipPlusView = itemView.findViewById(com.melvodex.postlib.R.id.vip_plus);
            diamondIconView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.diamond_award_icon);
            diamondCountView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.diamond_award_count);
            goldenIconView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.golden_award_icon);
            goldenCountView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.golden_award_count);
            silverIconView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.silver_award_icon);
            silverCountView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.silver_award_count);
            goldPointIconView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.gold_point_icon);
            goldPointCountView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.gold_point_count);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION comes back while the holder is not bound to a position, so taps
                    // in that window are ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && listener != null) {
                        TypedItem<UserBean> item = (TypedItem<UserBean>) getItem(position);
                        UserBean user = item.data;
                        if (null == user) {
                            return;
                        }
                        // A user with fuid -1 is not passed on for a row tap, though an avatar tap
                        // still reaches the listener.
                        if (user.getFuid() == -1) {
                            return;
                        }
                        listener.onItemClick(user, v, position);
                    }
                }
            });
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && listener != null) {
                        TypedItem<UserBean> item = (TypedItem<UserBean>) getItem(position);
                        UserBean user = item.data;
                        if (null == user) return;
                        listener.onAvatarClick(user);
                    }
                }
            });

            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && listener != null) {
                        TypedItem<UserBean> item = (TypedItem<UserBean>) getItem(position);
                        UserBean user = item.data;
                        if (null == user) return;
                        // The listener gets the follow state from before the tap. The state is
                        // then flipped locally and every row is rebound, so the UI changes without
                        // waiting for the listener.
                        listener.onFollowClick(user, user.isFollowing());
                        user.setIsFollowing(!user.isFollowing());
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }


    /**
     * Wraps each user as a type 1 row with count 1 and appends it after the existing rows. One
     * notifyDataSetChanged follows the whole batch.
     */
    public final void addUsers(List<UserBean> items) {
        // When m_2.G(items) holds, nothing is added and no refresh is sent.
        if (m_2.G(items)) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            TypedItem<UserBean> item = new TypedItem<>();
            item.type = 1;
            item.data = items.get(i);
            item.count = 1;
            getItems().add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * A row tap passes the user, the tapped view and the adapter position. An avatar tap passes
     * only the user, and a follow tap passes the state from before the toggle.
     */
    public interface OnPersonActionListener {
        void onItemClick(UserBean item, View view, int position);

        void onAvatarClick(UserBean item);

        void onFollowClick(UserBean item, boolean isFollow);
    }


}
