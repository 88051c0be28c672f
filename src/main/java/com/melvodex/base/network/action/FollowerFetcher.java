/*
 * Turns follower replies into UserBean lists for the listener. The three callbacks pass a type
 * that tells it which follower count, if any, to store before the list is parsed. The listener
 * must be set before a reply arrives, because replies that come with no listener are dropped.
 */
package com.melvodex.base.network.action;

import android.content.Context;
import android.preference.PreferenceManager;

import app.forum.model.AvatarManager;
import app.util.StringUtils;

import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.engine.ParsedResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public final class FollowerFetcher {

    public interface FollowerListListener {
        void onUsersLoaded(ArrayList<UserBean> users);
    }

    public final Context context;
    public final AvatarManager followerStore;
    public FollowerListListener listener;

    public FollowerFetcher(Context context) {
        this.context = context.getApplicationContext();
        AvatarManager store = AvatarManager.AvatarManagerHolder.instance;
        // The constructor points the shared AvatarManager instance at the application context, so
        // the change is seen wherever that instance is used.
        store.context = context.getApplicationContext();
        this.followerStore = store;
    }

    public final void handleResponse(int type, Object response) {
        if (listener == null) {
            return;
        }

        ParsedResponse parsedResponse = ParsedResponse.parse(response);
        // Null tells the listener the request failed; an empty list, below, means it succeeded
        // with no users.
        if (parsedResponse == null || !parsedResponse.success || parsedResponse.dataObject == null) {
            listener.onUsersLoaded(null);
            return;
        }

        // optInt yields 0 when "count" is missing; type 3 turns a negative count such as -3 into 0
        // before saving.
        int count = parsedResponse.dataObject.optInt("count");
        if (type == 2) {
            followerStore.saveFollowerCount(count);
        }
        if (type == 3) {
            AvatarManager store = followerStore;
            int fCount = count;
            if (fCount < 0) {
                fCount = 0;
            }
            PreferenceManager.getDefaultSharedPreferences(store.context)
                    .edit()
                    .putInt("melvodex_follower_count", fCount)
                    .apply();
        }


        ArrayList<UserBean> users = new ArrayList<>();
        JSONArray list = parsedResponse.dataObject.optJSONArray("list");
        if (list == null || list.length() == 0) {
            listener.onUsersLoaded(users);
            return;
        }

        // An item that throws while parsing is skipped, and the rest still load.
        for (int i = 0; i < list.length(); i++) {
            try {
                JSONObject item = list.optJSONObject(i);
                UserBean user = androidx.datastore.preferences.core.c_2.L(item);
                if (user == null) {
                    continue;
                }
                // A user with fuid 0 and no name is given the name "Guest".
                if (user.getFuid() == 0 && StringUtils.isEmpty(user.getForumUserDisplayNameOrUserName())) {
                    user.setForumUsername("Guest");
                }
                users.add(user);
            } catch (Exception e) {
            }
        }
        listener.onUsersLoaded(users);
    }
}
