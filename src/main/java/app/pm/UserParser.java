/*
 * Turns a user-list reply into UserBean objects and also holds the forum status and application
 * context that the search actions use. parseUsers reads the array under "list". For each entry it
 * takes a numeric id, a name from the first key present among user_name, username and
 * post_author_name, and an avatar URL. Every bean is tagged with the forum id. As an
 * EngineCallback, onResult parses the reply and discards the list, and isHandled always reports
 * false.
 */
package app.pm;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import java.util.ArrayList;
import java.util.HashMap;

import app.base2.ForumActivity;
import app.util.DebugLog;
import app.util.ValueConverter;

public final class UserParser implements EngineCallback {
    public final Context context;
    public final ForumStatus forumStatus;
    public static final int defaultPage = 0;

    public UserParser(ForumActivity activity, ForumStatus forumStatus) {
        this.forumStatus = forumStatus;
        this.context = activity.getApplicationContext();
    }

    /**
     * Returns an empty list for a null response or a payload without "list". A null or non-map
     * payload, or a non-array "list", throws to the caller. The search callbacks catch that.
     */
    public final ArrayList<UserBean> parseUsers(EngineResponse response) {
        ArrayList<UserBean> userList = new ArrayList<UserBean>();
        if (response == null) return userList;

        @SuppressWarnings("unchecked") HashMap<String, Object> map =
                (HashMap<String, Object>) response.getResponse();

        if (!map.containsKey("list")) return userList;

        Object[] oslist = (Object[]) map.get("list");
        int oslist_length = oslist.length;


        for (int i = 0; i < oslist_length; i++) {
            @SuppressWarnings("unchecked") HashMap<String, Object> userInHashMap =
                    (HashMap<String, Object>) oslist[i];
            UserBean user = new UserBean();


            // user_id must be a String. A null or non-numeric id makes parseInt throw
            // NumberFormatException, which is logged, and fuid keeps its default.
            String userId = (String) userInHashMap.get("user_id");
            user.setFid(forumStatus.getId());

            try {
                user.setFuid(Integer.parseInt(userId));
            } catch (NumberFormatException e) {
                DebugLog.log(5, "i", e);
            }

            try {
                String userName;
                // The first key present wins. For example, an entry with username "bob" and
                // post_author_name "x" yields "bob". The same value becomes both the display name
                // and the username. A conversion failure leaves both unset.
                if (userInHashMap.containsKey("user_name")) {
                    userName = ValueConverter.toStr(userInHashMap.get("user_name"));
                } else if (userInHashMap.containsKey("username")) {
                    userName = ValueConverter.toStr(userInHashMap.get("username"));
                } else {
                    userName = ValueConverter.toStr(userInHashMap.get("post_author_name"));
                }

                user.setForumUserDisplayName(userName);
                user.setForumUsername(userName);
            } catch (Exception ignored) {}
            // A non-String icon_url throws ClassCastException. That is not caught here, so it ends
            // the whole parse.
            user.setForumAvatarUrl((String) userInHashMap.get("icon_url"));

            userList.add(user);
        }
        return userList;
    }

    /**
     * Deliberately empty. This callback keeps no handled state.
     */
    @Override
    public final void setHandled(boolean handled) {
    }

    @Override
    public final void onResult(EngineResponse response) {
        // The parsed list is discarded, and any exception is swallowed.
        try {
            parseUsers(response);
        } catch (Exception ignored) {}
    }

    @Override
    public final boolean isHandled() {
        // Always reports the reply as not handled.
        return false;
    }
}
