/*
 * Backs the who's-online list with two parallel lists, one of row type codes and one of row items,
 * so each position maps to a type and its data. Callers append rows through addItem and then call
 * notifyDataSetChanged themselves. They can also call reset, which replaces everything with a
 * single no-permission row and redraws. getView dispatches on the type code: title and user rows
 * reuse recycled views through tag holders, while loading and empty rows are inflated fresh each
 * time. Both kinds of user row go through getUserView, which picks forum or useMelvodexProfile
 * identity data.
 */
package app.online;

import app.forum.action.ImageLoader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.base2.ForumActivity;

import app.follow2.ThemeUtil;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.view.FollowButton;
import com.melvodex.base.view.TKAvatarImageView;
import com.melvodex.base.view.MelvoDexLoading;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;

import app.util.StringUtils;

import kotlin.reflect.q_2;

import app.config.AppConfig;

public final class OnlineUserAdapter extends BaseAdapter {
    /**
     * The activity, used to inflate rows, load strings and choose light or dark drawables.
     */
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * View types used here: 0 title string, 1 forum user, 2 loading row, 3 empty result, 4 user
     * shown with Melvodex identity, 5 no permission.
     */
    public final ArrayList itemTypes = new ArrayList();
    /**
     * Parallel to itemTypes: each entry is a title string, a UserBean, or a marker string for
     * loading and empty rows, which getView never reads.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Copied from the fragment by updateUserList just before the title row is built, then shown in
     * brackets after the title text.
     */
    public int onlineCount = 0;

    /**
     * Both lists grow together, so one index finds a row's type and its data; nothing is redrawn
     * until notifyDataSetChanged is called.
     */
    public final void addItem(int type, Object item) {
        this.itemTypes.add(Integer.valueOf(type));
        this.items.add(item);
    }

    /**
     * Leaves exactly one type-5 row, so the list shows only the no-permission message.
     */
    public final void reset() {
        this.itemTypes.clear();
        this.items.clear();
        addItem(5, "view_nodata_view");
        notifyDataSetChanged();
    }

    /**
     * Binds one user row, reusing the holder stored in the view's tag when a recycled view is
     * passed in. When useMelvodexProfile is true the Melvodex avatar and username are shown, otherwise the forum
     * ones, with a themed default avatar when the forum avatar URL is empty.
     */
    public final View getUserView(View view, ViewGroup viewGroup, UserBean userBean, boolean useMelvodexProfile) {
        UserViewHolder userViewHolder;
        View rowView;
        // A new row has its child views looked up once and kept in the tag. A recycled row is cast
        // straight to UserViewHolder, which works because ListView hands back only views of the
        // same view type, and types 1 and 4 both use this layout.
        if (view == null) {
            userViewHolder = new UserViewHolder();
            rowView = this.inflater.inflate(R.layout.layout_person_item, viewGroup, false);
            userViewHolder.avatarView = (TKAvatarImageView) rowView.findViewById(R.id.person_item_avatar);
            userViewHolder.forumNameView = (TextView) rowView.findViewById(R.id.person_item_forum_name);
            userViewHolder.usernameView = (TextView) rowView.findViewById(R.id.person_item_username);
            userViewHolder.followButton = (FollowButton) rowView.findViewById(R.id.person_item_follow);
            userViewHolder.vipImageView = (ImageView) rowView.findViewById(R.id.person_item_vip_img);
            userViewHolder.tapaUserImageView = (ImageView) rowView.findViewById(R.id.person_item_tapauser_img);
            userViewHolder.forumNameView.setTextSize(13.0f);
            ImageView imageView = (ImageView) rowView.findViewById(com.melvodex.postlib.R.id.admin_logo);
            ImageView imageView2 = (ImageView) rowView.findViewById(com.melvodex.postlib.R.id.moderator_logo);
            userViewHolder.vipLhImageView = (ImageView) rowView.findViewById(com.melvodex.postlib.R.id.vip_lh);
            userViewHolder.vipPlusImageView = (ImageView) rowView.findViewById(com.melvodex.postlib.R.id.vip_plus);
            rowView.setTag(userViewHolder);
        } else {
            rowView = view;
            userViewHolder = (UserViewHolder) view.getTag();
        }
        Context context = this.context;
        // The useMelvodexProfile avatar always goes through ImageLoader, even with an empty URL. A
        // forum avatar with an empty URL gets the themed default drawable set directly; a
        // non-empty one goes through ImageLoader with that same default passed along.
        if (useMelvodexProfile) {
            ImageLoader.loadImage(userBean.getTapaAvatarUrl(), userViewHolder.avatarView, ThemeUtil.selectByTheme(context, com.melvodex.iap.R.drawable.default_avatar, com.melvodex.iap.R.drawable.default_avatar_dark));
        } else if (StringUtils.isEmpty(userBean.getForumAvatarUrl())) {
            userViewHolder.avatarView.setImageResource(ThemeUtil.selectByTheme(context, com.melvodex.iap.R.drawable.default_avatar, com.melvodex.iap.R.drawable.default_avatar_dark));
        } else {
            ImageLoader.loadImage(userBean.getForumAvatarUrl(), userViewHolder.avatarView, ThemeUtil.selectByTheme(context, com.melvodex.iap.R.drawable.default_avatar, com.melvodex.iap.R.drawable.default_avatar_dark));
        }
        // Last-activity text, when present, is shown in the forum-name line; otherwise that line
        // is set to GONE so it takes no space in the row.
        if (!StringUtils.isEmpty(userBean.getLastActivity())) {
            boolean z2 = AppConfig.instance.isByo;
            userViewHolder.forumNameView.setVisibility(View.VISIBLE);
            userViewHolder.forumNameView.setText(userBean.getLastActivity());
        } else {
            userViewHolder.forumNameView.setVisibility(View.GONE);
        }
        // With forum identity a null username falls back to the localized no-participant-name
        // string; the useMelvodexProfile username is set as returned, with no fallback.
        if (useMelvodexProfile) {
            userViewHolder.usernameView.setText(userBean.getTapaUsername());
        } else if (userBean.getForumUsername() != null) {
            userViewHolder.usernameView.setText(userBean.getForumUsername());
        } else {
            userViewHolder.usernameView.setText(context.getResources().getString(com.melvodex.iap.R.string.conversation_no_participant_name));
        }
        q_2.showUserBadges(userBean, userViewHolder.tapaUserImageView, userViewHolder.vipLhImageView, userViewHolder.vipImageView, userViewHolder.vipPlusImageView);
        // The follow button is hidden on every row bound here, whether new or recycled.
        userViewHolder.followButton.setVisibility(View.GONE);
        return rowView;
    }

    @Override
    public int getCount() {
        // Counted from itemTypes, which matches items as long as rows are added only through
        // addItem and both lists are cleared together.
        return this.itemTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so a row's id changes whenever rows before it are cleared or
        // inserted.
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        return ((Integer) this.itemTypes.get(position)).intValue();
    }

    @Override
    public int getViewTypeCount() {
        // Must be larger than the largest type code: codes run from 0 to 5, so six types. ListView
        // keeps a separate recycle pool per type.
        return 6;
    }

    /**
     * Tag object for title rows, so a recycled title view skips findViewById.
     */
    public final class TitleHolder {
        public TextView titleView;

        public TitleHolder() {
        }
    }

    /**
     * Tag object caching a user row's child views; getUserView rebinds avatar, texts, badges and
     * follow-button visibility on every call.
     */
    public final class UserViewHolder {
        public TKAvatarImageView avatarView;
        public TextView usernameView;
        public TextView forumNameView;
        public FollowButton followButton;
        public ImageView vipImageView;
        public ImageView tapaUserImageView;
        public ImageView vipLhImageView;
        public ImageView vipPlusImageView;

        public UserViewHolder() {
        }
    }

    public OnlineUserAdapter(ForumActivity forumActivity, ForumStatus forumStatus) {
        this.context = forumActivity;
        // Fetched by the layout-inflater service name, which yields the same inflater
        // LayoutInflater.from would return for this activity.
        this.inflater = (LayoutInflater) forumActivity.getSystemService("layout_inflater");
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        TitleHolder titleHolder;
        int itemViewType = getItemViewType(position);
        LayoutInflater layoutInflater = this.inflater;
        if (itemViewType == 0) {
            String title = (String) getItem(position);
            // A convertView is reused only when its tag is a TitleHolder; a null view or any other
            // tag gets a newly inflated title row.
            if (view == null || view.getTag() == null || !(view.getTag() instanceof TitleHolder)) {
                titleHolder = new TitleHolder();
                view = layoutInflater.inflate(R.layout.people_online_title, viewGroup, false);
                titleHolder.titleView = (TextView) view.findViewById(R.id.title_name);
                view.setTag(titleHolder);
            } else {
                titleHolder = (TitleHolder) view.getTag();
            }
            titleHolder.titleView.setText(title);
        } else if (itemViewType == 1) {
            // Type 1 rows show forum identity and are the only rows the fragment's onItemClick
            // opens a profile for.
            view = getUserView(view, viewGroup, (UserBean) getItem(position), false);
        } else {
            Context context = this.context;
            // A new loading view is built on every call and convertView is ignored; its height is
            // fixed from the dimen_550 resource.
            if (itemViewType == 2) {
                MelvoDexLoading loadingView = new MelvoDexLoading(context);
                view = loadingView;
                loadingView.setHeightInAbsListView(context.getResources().getDimensionPixelOffset(R.dimen.dimen_550));
                view.setOnClickListener(null);
            } else if (itemViewType == 3 || itemViewType == 5) {
                view = layoutInflater.inflate(R.layout.nodata_view, viewGroup, false);
                TextView textView = (TextView) view.findViewById(R.id.message_text);
                ImageView imageView = (ImageView) view.findViewById(R.id.message_icon);
                if (itemViewType == 3) {
                    textView.setText(context.getString(com.melvodex.iap.R.string.whosonlinenodata));
                    imageView.setImageResource(ThemeUtil.selectByTheme(context, R.drawable.empty_icon_people, R.drawable.empty_icon_people_dark));
                } else if (itemViewType == 5) {
                    textView.setText(context.getString(com.melvodex.iap.R.string.whosonlinenopermission));
                    imageView.setImageResource(ThemeUtil.selectByTheme(context, R.drawable.forum_lock, R.drawable.forum_lock_dark));
                }
                // Setting a click listener, even a null one, makes the view clickable on Android,
                // so the row takes its own taps instead of passing them to the list's item-click
                // handler.
                view.setOnClickListener(null);
            } else if (itemViewType == 4) {
                // Type 4 rows show the useMelvodexProfile identity and are not opened by the
                // fragment's onItemClick.
                view = getUserView(view, viewGroup, (UserBean) getItem(position), true);
            }
        }
        return view;
    }
}
