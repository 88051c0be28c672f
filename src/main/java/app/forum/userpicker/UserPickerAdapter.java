package app.forum.userpicker;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.base2.ForumActivity;
import app.feed.PlaceholderAdapter;
import app.follow2.OnItemClickListener;
import app.forum.action.ImageLoader;
import app.util.AppUtil;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.volvocarsclub.R;
import com.syledor.tapatalkpro.directory.feed.CardActionName;

import java.util.ArrayList;

/**
 * The people a user can pick (to message, to add to a conversation, to mention): one row each,
 * with the loading row while a search runs. A tap on a row goes to the fragment as a card action.
 */
public final class UserPickerAdapter extends PlaceholderAdapter implements OnItemClickListener {
    public static final int USER_ITEM_TYPE = 1;

    public UserPickerFragment fragment;
    public final boolean lightTheme;

    public UserPickerAdapter(ForumActivity activity, ForumStatus forumStatus) {
        super(activity, forumStatus);
        this.lightTheme = !AppUtil.isDarkThemeEnabled(activity);
    }

    /** The rows, people (UserBean) and the loading row. */
    public final ArrayList<Object> getUsers() {
        return getItems();
    }

    public final void showLoading() {
        addMelvodexLoading();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof UserBean ? USER_ITEM_TYPE : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == USER_ITEM_TYPE) {
            return new PersonViewHolder(inflater.inflate(R.layout.layout_person_item, parent, false), lightTheme, this);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof PersonViewHolder)) {
            super.onBindViewHolder(holder, position);
            return;
        }
        PersonViewHolder personHolder = (PersonViewHolder) holder;
        UserBean user = (UserBean) getItem(position);
        ImageLoader.loadImage(user.getForumAvatarUrl(), personHolder.avatar, personHolder.defaultAvatar);
        personHolder.username.setText(user.getForumUserDisplayNameOrUserName());
        kotlin.reflect.q_2.showUserBadges(user, personHolder.tapaUserImage, personHolder.vipLhImage, personHolder.vipImage, personHolder.vipPlusImage);
        // Picking a person is the only action here.
        personHolder.followButton.setVisibility(View.GONE);
    }

    @Override
    public final void onItemClick(int position, View view) {
        if (fragment != null) {
            fragment.onCardAction(CardActionName.Forum_Feed_OnlineUser_ItemClickAction, position);
        }
    }
}
