/*
 * Handles the forum's user-info answer for ProfileFragment. On success it settles the user id and
 * own-profile flag, fills in a missing name and icon, and may prompt to approve the account. It
 * then prepends registration and last-activity rows to the user's custom fields and builds the
 * adapter list from the user and those fields. On failure it adds a search-user item instead. Both
 * paths then request the profile UserBean in the background and hand it to UserBeanSubscriber.
 */
package app.profile;

import android.view.View;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.ForumUser;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.action.ForumRequest;
import com.melvodex.iap.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import app.feed.DialogHelper;
import app.follow.ProfileRequestFunc;
import app.follow.ProfileRequestHelper;
import app.util.StringUtils;
import app.util.ValueConverter;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class UserInfoSubscriber extends Subscriber<ForumRequest.UserInfoResult> {
    public final ProfileFragment fragment;

    public UserInfoSubscriber(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable th) {
    }

    @Override
    public final void onNext(ForumRequest.UserInfoResult userInfoResult) {
        ForumRequest.UserInfoResult userInfoResult2 = userInfoResult;
        boolean success = userInfoResult2.flag;
        String viewerId = null;
        ProfileFragment profileFragment = this.fragment;
        if (success) {
            ForumUser forumUser = userInfoResult2.user;
            // The server's id is adopted only when the fragment had none or "0", and the
            // assignment happens inside the condition. E.g. userId "0", server id "42" and
            // logged-in id 42: userId becomes "42" and isOwnProfile is set.
            if (StringUtils.isNotEmpty(forumUser.getId()) && ((StringUtils.isEmpty(profileFragment.userId) || "0".equalsIgnoreCase(profileFragment.userId)) && !StringUtils.isEmpty(profileFragment.userId = forumUser.getId()))) {
                ForumStatus forumStatus = profileFragment.forumStatus;
                if (!(forumStatus == null || !profileFragment.userId.equals(String.valueOf(forumStatus.getUserId())))) {
                    profileFragment.isOwnProfile = true;
                }
            }
            // With neither name nor icon from the server, the values the fragment already had are
            // used; otherwise the title is updated when the fragment had no name or a different
            // one, compared ignoring case.
            if (StringUtils.isEmpty(forumUser.getName()) && StringUtils.isEmpty(forumUser.getIconUrl())) {
                forumUser.setName(profileFragment.username);
                forumUser.setIconUrl(profileFragment.avatarUrl);
            } else if (StringUtils.isEmpty(profileFragment.username) || !profileFragment.username.equalsIgnoreCase(forumUser.getName())) {
                profileFragment.updateActionBarTitle(forumUser.getName());
            }
            profileFragment.forumUser = forumUser;
            profileFragment.loadingView.setVisibility(View.GONE);
            profileFragment.activity.invalidateOptionsMenu();
            // The dialog's positive button runs ApproveClickListener; cancel has no listener and
            // just closes it.
            if (!profileFragment.isApproved) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(profileFragment.activity);
                builder.setTitle(R.string.approve_account);
                builder.setMessage(profileFragment.activity.getString(R.string.approve_msg, profileFragment.forumUser.getName()));
                builder.setPositiveButton(R.string.ForumMenuAdapter_topic_menu_approve, new ApproveClickListener(profileFragment));
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
            }
            if (profileFragment.forumUser.getLastActivity() != null) {
                HashMap hashMap = new HashMap();
                hashMap.put("name", profileFragment.activity.getString(R.string.last_activity));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy MM dd");
                Date date = new Date(0);
                // The "yyyy MM dd" strings are zero-padded, so comparing them as text orders by
                // day; a last-activity day on or before the day of Date(0) in the default time
                // zone is not shown.
                if (simpleDateFormat.format(profileFragment.forumUser.getLastActivity()).compareTo(simpleDateFormat.format(date)) > 0) {
                    hashMap.put("value", simpleDateFormat.format(profileFragment.forumUser.getLastActivity()));
                    profileFragment.forumUser.getCustomField().add(0, hashMap);
                }
            }
            if (profileFragment.forumUser.getRegTime() != null) {
                HashMap hashMap = new HashMap();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy MMM dd");
                hashMap.put("name", profileFragment.activity.getString(R.string.member_since));
                hashMap.put("value", simpleDateFormat.format(profileFragment.forumUser.getRegTime()));
                // Both rows are inserted at index 0, so the member-since row ends first and last
                // activity second.
                profileFragment.forumUser.getCustomField().add(0, hashMap);
            }
            profileFragment.adapter.getItems().add(profileFragment.forumUser);
            if (!androidx.room.m_2.G(profileFragment.forumUser.getCustomField())) {
                // Each field is inserted at index 1, which reverses them: if the list held only
                // the user, fields [A, B] give [user, B, A].
                for (HashMap hashMap : profileFragment.forumUser.getCustomField()) {
                    profileFragment.adapter.getItems().add(1, hashMap);
                }
            }
            if (!profileFragment.adapter.getItems().contains(profileFragment.forumUser)) {
                profileFragment.showUserBean();
            }
            if (!profileFragment.adapter.getItems().contains("profile_no_additional")) {
                ForumUser forumUser2 = profileFragment.forumUser;
                if (forumUser2 != null && androidx.room.m_2.G(forumUser2.getCustomField())) {
                    profileFragment.adapter.getItems().add("profile_no_additional");
                }
            }
            // The "profile_no_additional" marker is dropped once the list holds three or more
            // items, e.g. user, marker and one field.
            if (profileFragment.adapter.getItems().contains("profile_no_additional") && profileFragment.adapter.getItems().size() >= 3) {
                profileFragment.adapter.getItems().remove("profile_no_additional");
            }
            profileFragment.adapter.notifyDataSetChanged();
        } else {
            profileFragment.loadingView.setVisibility(View.GONE);
            // The search-user item is built from the result's count, name and value.
            profileFragment.adapter.getItems().add(new DialogHelper.SearchUserItem("forum_search_user", userInfoResult2.count, userInfoResult2.name, userInfoResult2.value));
            profileFragment.adapter.notifyDataSetChanged();
        }
        int i = ProfileFragment.emptyFlag;
        // Runs for both outcomes; userId may have just been adopted above, so the request then
        // uses the server's id.
        UserBean userBean = new UserBean();
        userBean.setFid(profileFragment.forumStatus.getId());
        userBean.setForumUsername(profileFragment.username);
        userBean.setFuid(ValueConverter.toInteger(profileFragment.userId));
        ProfileRequestHelper profileRequestHelper = new ProfileRequestHelper(profileFragment.activity);
        // viewerId stays null when the forum is not logged in.
        if (profileFragment.forumStatus.isLogin()) {
            viewerId = profileFragment.forumStatus.getUserId();
        }
        // Uses BUFFER backpressure, runs on io, delivers on the main thread and is bound to the
        // fragment's lifecycle; results go to UserBeanSubscriber.
        Observable.create(new ProfileRequestFunc(profileRequestHelper, userBean, viewerId), Emitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(profileFragment.bindToLifecycle()).subscribe(new UserBeanSubscriber(profileFragment));
    }
}
