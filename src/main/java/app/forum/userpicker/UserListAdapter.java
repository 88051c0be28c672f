/*
 * RecyclerView adapter for forum user search results. It binds each UserBean in users to a
 * PersonViewHolder. As the holders' item click listener, it either starts a follow request or
 * opens the user's forum profile. Both click paths reach the search fragment through the
 * SearchUserListener given to the constructor.
 */
package app.forum.userpicker;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.base2.ForumActivity;
import app.follow2.OnItemClickListener;
import app.forum.action.ImageLoader;
import app.thread2.FollowHelper;
import app.util.AppUtil;

import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.util.OpenForumProfileBuilder$ProfileParams;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;

public final class UserListAdapter extends RecyclerView.Adapter implements OnItemClickListener {
    public final LayoutInflater inflater;
    public final UserClickListener listener;
    public final boolean lightTheme;
    /**
     * Position arguments index into this list directly, so the adapter must be notified after the
     * list changes.
     */
    public final ArrayList users;

    /**
     * The listener is stored as a UserClickListener, but onItemClick casts it back to
     * SearchUserListener. The cast holds because this constructor accepts only that type.
     */
    public UserListAdapter(ForumActivity forumActivity, SearchUserListener searchUserListener) {
        this.inflater = LayoutInflater.from(forumActivity);
        this.lightTheme = AppUtil.isLightTheme(forumActivity);
        forumActivity.getForumStatus();
        this.users = new ArrayList();
        this.listener = searchUserListener;
        setHasStableIds(true);
    }

    @Override
    public final int getItemCount() {
        return users.size();
    }

    @Override
    public final void onItemClick(int position, View view) {
        UserBean userBean = (UserBean) users.get(position);
        int id = view.getId();
        UserClickListener userClickListener = listener;
        // A follow-button tap starts the follow observable and hands its result and the position
        // to SearchResultClickSubscriber. bindToLifecycle ties the request to the fragment's
        // activity.
        if (id == R.id.person_item_follow) {
            SearchUserListener searchUserListener = (SearchUserListener) userClickListener;
            SearchUserFragment searchUserFragment = searchUserListener.fragment;
            ForumActivity context = searchUserFragment.activity;
            FollowHelper.createFollowObservable(searchUserFragment.forumStatus, userBean, context).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).compose(searchUserFragment.activity.bindToLifecycle()).subscribe(new SearchResultClickSubscriber(searchUserListener, position));
        } else {
            SearchUserFragment searchUserFragment2 = ((SearchUserListener) userClickListener).fragment;
            ForumActivity forumActivity = searchUserFragment2.activity;
            int forumId = searchUserFragment2.forumStatus.getId();
            OpenForumProfileBuilder$ProfileParams openForumProfileBuilder$ProfileParams = new OpenForumProfileBuilder$ProfileParams();
            Intent intent = androidx.datastore.preferences.protobuf.PrefsHelper.createIntent("android.intent.action.VIEW");
            intent.setData(Uri.parse(forumActivity.getApplicationContext().getPackageName() + "://profile/view_forum_profile"));
            openForumProfileBuilder$ProfileParams.pageNumber = forumId;
            intent.putExtra("melvodex_forum_id", forumId);
            openForumProfileBuilder$ProfileParams.userId = String.valueOf(userBean.getFuid());
            openForumProfileBuilder$ProfileParams.username = userBean.getForumUsername();
            openForumProfileBuilder$ProfileParams.enabled = false;
            intent.putExtra("forum_profile", openForumProfileBuilder$ProfileParams);
            // A non-zero pageStart launches the profile for a result, using pageStart as the
            // request code. Otherwise the profile is started plainly.
            int requestCode = openForumProfileBuilder$ProfileParams.pageStart;
            if (requestCode != 0) {
                forumActivity.startActivityForResult(intent, requestCode);
            } else {
                forumActivity.startActivity(intent);
            }
            // Logged only for profile opens, not for follow taps.
            MelvodexTracker.getInstance().logEventValue("Forum Search: Search Result Click", "Type", "User");
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PersonViewHolder personViewHolder = (PersonViewHolder) viewHolder;
        UserBean userBean = (UserBean) users.get(position);
        // Falls back to the holder's default avatar.
        ImageLoader.loadImage(userBean.getForumAvatarUrl(), personViewHolder.avatar, personViewHolder.defaultAvatar);
        personViewHolder.username.setText(userBean.getForumUsername());
        ImageView imageView = personViewHolder.vipImage;
        View view = personViewHolder.vipPlusImage;
        kotlin.reflect.q_2.showUserBadges(userBean, personViewHolder.tapaUserImage, personViewHolder.vipLhImage, imageView, view);
        // The follow button is always hidden.
        personViewHolder.followButton.setVisibility(View.GONE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // There is only one holder type. The adapter passes itself as the click listener, along
        // with the theme flag read at construction.
        return new PersonViewHolder(inflater.inflate(R.layout.layout_person_item, viewGroup, false), lightTheme, this);
    }

    /**
     * Declares no methods; it serves only as the type of the listener field.
     */
    public interface UserClickListener {
    }
}
