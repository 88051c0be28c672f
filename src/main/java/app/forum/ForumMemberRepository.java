/*
 * Wraps member requests for one forum. parseMembers turns a reply that holds a list of user maps
 * into UserBean objects. approveUser sends an approve or reject request, and ApproveUserHandler
 * turns the reply into an ApprovalResult. The context and ForumStatus kept here are handed to the
 * engines built by approveUser and by the fetchers that hold a repository, so those requests go to
 * this forum. Requests run only when the returned Observable is subscribed.
 */
package app.forum;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.base2.BaseActivity;
import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import app.util.ResponseMap;

public final class ForumMemberRepository {
    public final Context context;
    public final ForumStatus forumStatus;

    public ForumMemberRepository(BaseActivity baseActivity, ForumStatus forumStatus) {
        super();
        // The application context is preferred so the repository does not hold on to the activity.
        // The activity itself is used only when no application context is returned.
        Context applicationContext = baseActivity.getApplicationContext();
        if (applicationContext != null) {
            this.context = applicationContext;
        } else {
            this.context = baseActivity;
        }
        this.forumStatus = forumStatus;
    }

    /**
     * Returns an empty list, never null, when the reply has no map, no list key, or a null list.
     * Otherwise it returns one UserBean per entry, in reply order. Each entry must be a HashMap or
     * the cast throws ClassCastException.
     */
    public final ArrayList parseMembers(EngineResponse engineResponse) {
        ArrayList arrayList = new ArrayList();
        HashMap hashMap = (HashMap) engineResponse.getResponse();
        if (hashMap == null) {
            return arrayList;
        }
        ResponseMap responseMap = new ResponseMap(hashMap);
        if (hashMap.containsKey("member_count")) {
            responseMap.getInteger("member_count").intValue();
        }
        if (!hashMap.containsKey("list")) {
            return arrayList;
        }
        Object[] objArr = (Object[]) hashMap.get("list");
        if (objArr == null) {
            return arrayList;
        }
        for (int i = 0; i < objArr.length; i++) {
            HashMap hashMap2 = (HashMap) objArr[i];
            ResponseMap responseMap2 = new ResponseMap(hashMap2);
            UserBean userBean = new UserBean();
            // Beans get the forum id only when a ForumStatus was given. With a null one, fid stays
            // unset.
            ForumStatus forumStatus = this.forumStatus;
            if (forumStatus != null) {
                userBean.setFid(forumStatus.getId());
            }
            userBean.setFuid(responseMap2.getInteger("user_id"));
            userBean.setForumAvatarUrl(responseMap2.getString("icon_url"));
            userBean.setForumUsername(responseMap2.getString("user_name"));
            // Only one source sets the last activity, in this order of preference:
            // current_activity text, then current_action text, then a numeric timestamp when
            // last_activity_time is present.
            if (hashMap2.containsKey("current_activity")) {
                userBean.setLastActivity(responseMap2.getString("current_activity"));
            } else if (hashMap2.containsKey("current_action")) {
                userBean.setLastActivity(responseMap2.getString("current_action"));
            } else if (hashMap2.containsKey("last_activity_time")) {
                userBean.setLastActivityTimestamp(responseMap2.getInteger("timestamp").intValue());
            }
            userBean.setOnline(responseMap2.getBoolean("is_online"));
            userBean.setEmail(responseMap2.getString("email"));
            // The value is cast directly, so last_activity_time must be a Date or absent. Any
            // other type throws ClassCastException.
            userBean.setLastActivityTime((Date) hashMap2.get("last_activity_time"));
            // Members without a user_type get the identity normal.
            userBean.setUserIdentity(responseMap2.optString("user_type", "normal"));
            arrayList.add(userBean);
        }
        return arrayList;
    }

    /**
     * Result of a moderation request. success mirrors the reply's result flag and loginMod is
     * fixed at construction. data is filled only when loginMod is true: a Boolean for approveUser,
     * or a member list for the inactive-users request.
     */
    public static final class ApprovalResult<T> {
        public T data;
        public final boolean loginMod;
        public boolean success;

        public ApprovalResult(boolean loginMod) {
            this.loginMod = loginMod;
        }
    }

    /**
     * Parameters are the user id, the user name, and an action code: 1 when approve is true, 2
     * otherwise.
     */
    public final Observable<ApprovalResult<Boolean>> approveUser(int userId, String userName, boolean approve) {
        // The list is built once per call and captured by the Action1, so every subscription sends
        // the same arguments.
        ArrayList arrayList = new ArrayList();
        arrayList.add(Integer.valueOf(userId));
        arrayList.add(userName);
        arrayList.add(approve ? 1 : 2);
        // Nothing is sent until subscription, and each subscriber starts its own request. BUFFER
        // keeps emitted values queued while a subscriber is slow to request.
        return Observable.create(new Action1() {
            @Override
            public final void call(Object obj) {
                Emitter emitter = (Emitter) obj;
                ForumMemberRepository forumMemberRepository = ForumMemberRepository.this;
                // ApproveUserHandler is the engine callback. Its onResult emits the result and
                // completes this emitter.
                new MelvodexEngine(new ApproveUserHandler(emitter), forumMemberRepository.forumStatus, forumMemberRepository.context, null)
                        .sendSyncList("m_approve_user", arrayList);
            }
        }, Emitter.BackpressureMode.BUFFER);
    }
}
