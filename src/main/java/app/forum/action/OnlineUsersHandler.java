/*
 * Handles engine responses for the online-users list. onResult passes get_online_users responses
 * to parseOnlineUsers, which turns the response's list entries into UserBean objects. When a
 * listener is set, it also updates the OnlineUsersFragment reached through that listener's weak
 * references. toResult runs the same parsing, screen update included, and packs the users with the
 * response's success flag, reason and error message. getStringValueFromHashMap supplies text for
 * fields that arrive as byte arrays instead of strings.
 */
package app.forum.action;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base2.ForumActivity;
import app.online.OnlineUsersFragment;
import app.util.ResponseMap;
import app.util.StringUtils;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class OnlineUsersHandler implements EngineCallback {

    public final Context context;  // Use application context to avoid leaks
    public final ForumStatus forumStatus;

    // Listener for delivering online users result to the app
    public OnlineUsersListener listener;

    public boolean done = false;

    /**
     * Declares no methods; parseOnlineUsers casts any listener to
     * OnlineUsersFragment.WeakEngineCallback, so only that type works here.
     */
    public interface OnlineUsersListener {
    }

    public OnlineUsersHandler(ForumActivity activity, ForumStatus forumStatus) {
        Context applicationContext = activity.getApplicationContext();
        this.context = applicationContext != null ? applicationContext : activity;
        this.forumStatus = forumStatus;
    }

    @Override
    public void setHandled(boolean b) {
        done = true;
    }

    @Override
    public boolean isHandled() {
        return done;
    }

    @Override
    public void onResult(EngineResponse res) {
        // res and its method must be non-null; responses for any other method are ignored.
        String method = res.getMethod();
        String METHOD_GET_ONLINE_USERS = "get_online_users";
        if (method.equals(METHOD_GET_ONLINE_USERS)) {
            parseOnlineUsers(res);
        }
    }

    // Result of parsing an online users response
    public static final class OnlineUsersResult {
        /**
         * success, reason and errorMessage are copied from the engine response; users is the
         * parsed list, empty when nothing parsed.
         */
        public boolean success;
        public int reason;
        public String errorMessage;
        public List<UserBean> users;
    }

    public static OnlineUsersResult toResult(OnlineUsersHandler handler, EngineResponse res) {
        // This call also updates the fragment when a listener is set, so building a result touches
        // the screen too.
        List<UserBean> users = handler.parseOnlineUsers(res);
        OnlineUsersResult result = new OnlineUsersResult();
        result.success = res.isSuccess();
        result.errorMessage = res.getErrorMessage();
        result.reason = res.getResultReason();
        result.users = users;
        return result;
    }

    /**
     * Returns the users in response order, empty when the response map, its list key or the list
     * is missing; the return is the same whether or not the screen was updated.
     */
    public final ArrayList<UserBean> parseOnlineUsers(EngineResponse res) {
        String errorMessage = res.getErrorMessage();
        res.isSuccess();

        ArrayList<UserBean> users = new ArrayList<>();

        HashMap responseMap = (HashMap) res.getResponse();
        int memberCount = 0;

        if (responseMap != null) {
            ResponseMap rm = new ResponseMap(responseMap);

            if (responseMap.containsKey("member_count")) {
                // Stays 0 when absent; it reaches the fragment only when push_stack is false.
                memberCount = rm.getInteger("member_count");
            }

            if (responseMap.containsKey("list")) {
                Object[] list = (Object[]) responseMap.get("list");
                if (list != null) {
                    for (int i = 0; i < list.length; i++) {
                        // Each list entry must be a HashMap; another type makes the cast throw.
                        HashMap map = (HashMap) list[i];
                        ResponseMap rm1 = new ResponseMap(map);

                        UserBean userBean = new UserBean();

                        if (forumStatus != null) {
                            userBean.setFid(forumStatus.getId());
                        }

                        // user id
                        userBean.setFuid(rm1.getInteger("user_id"));

                        // avatar
                        userBean.setForumAvatarUrl(rm1.getString("icon_url"));

                        // username (with bytes fallback)
                        String userName = rm1.getString("user_name");
                        // An empty user_name string falls back to a raw byte[] value; when both
                        // are missing, the name is an empty string.
                        if (StringUtils.isEmpty(userName)) {
                            userName = getStringValueFromHashMap("user_name", map);
                            userBean.setForumUsername(userName);
                        } else {
                            userBean.setForumUsername(userName);
                        }

                        // activity / display text
                        if (map.containsKey("display_text")) {
                            // Only the first present key of display_text, current_activity and
                            // current_action is used, checked by presence not content, so a
                            // present but empty display_text gives an empty activity without
                            // trying the others.
                            String displayText = rm1.getString("display_text");
                            if (StringUtils.isEmpty(displayText)) {
                                displayText = getStringValueFromHashMap("display_text", map);
                                userBean.setLastActivity(displayText);
                            } else {
                                userBean.setLastActivity(displayText);
                            }
                        } else if (map.containsKey("current_activity")) {
                            String currentActivity = rm1.getString("current_activity");
                            if (StringUtils.isEmpty(currentActivity)) {
                                currentActivity = getStringValueFromHashMap("current_activity", map);
                                userBean.setLastActivity(currentActivity);
                            } else {
                                userBean.setLastActivity(currentActivity);
                            }
                        } else if (map.containsKey("current_action")) {
                            String currentAction = rm1.getString("current_action");
                            if (StringUtils.isEmpty(currentAction)) {
                                currentAction = getStringValueFromHashMap("current_action", map);
                                userBean.setLastActivity(currentAction);
                            } else {
                                userBean.setLastActivity(currentAction);
                            }
                        }

                        // identity / type
                        userBean.setUserIdentity(rm1.getStringOrDefault("user_type", "normal"));

                        users.add(userBean);
                    }
                }
            }
        }

        if (listener != null) {
            // The callback's weak references decide whether the fragment and activity still exist.
            OnlineUsersFragment.WeakEngineCallback callback = (OnlineUsersFragment.WeakEngineCallback) listener;
            Reference activityRef = callback.activityRef;
            Reference fragmentRef = callback.fragmentRef;
            if (activityRef != null && activityRef.get() != null && fragmentRef != null) {
                fragmentRef.get();
            }
            // A null ref throws here; a cleared reference ends handling without touching the
            // screen.
            OnlineUsersFragment ac = (OnlineUsersFragment) fragmentRef.get();
            Activity result = (Activity) activityRef.get();
            if (ac == null || result == null) {
                return users;
            }
            SwipeRefreshLayout refreshLayout = ac.swipeRefreshLayout;
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            // With users and push_stack false, the member count is shown and a short page marks
            // the end, e.g. 12 users with pageSize 20 sets endReached; push_stack true leaves both
            // unchanged.
            if (users.size() > 0) {
                if (!callback.push_stack) {
                    ac.onlineCount = memberCount;
                    if (users.size() < ac.pageSize) {
                        ac.endReached = true;
                    }
                }
                ac.users = users;
                ac.loadUsersPage();
            } else {
                // With no users, any error message is toasted on the activity, loading stops and
                // the list is marked ended.
                if (!StringUtils.isEmpty(errorMessage)) {
                    Toast.makeText(result, errorMessage, Toast.LENGTH_SHORT).show();
                }
                ac.loadingMore = false;
                // With push_stack set, the loading footer is removed and page steps back by one;
                // otherwise the list is emptied through updateUserList.
                if (callback.push_stack) {
                    try {
                        // Footer removal failures are only printed, so the rest of the cleanup
                        // still runs.
                        if (ac.listView.getFooterViewsCount() > 0) {
                            ac.listView.removeFooterView(ac.loadingFooterView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ac.adapter.notifyDataSetChanged();
                    ac.endReached = true;
                    --ac.page;
                } else {
                    ac.endReached = true;
                    OnlineUsersFragment.updateUserList(ac, new ArrayList());
                }
            }
        }

        return users;
    }


    // Reads a byte-array value from the map as a decoded UTF-8 string
    public static String getStringValueFromHashMap(String key, HashMap map) {
        // Only a non-empty byte[] value is decoded; a String, null or empty array under the key
        // gives an empty string.
        byte[] data = map.get(key) instanceof byte[] ? (byte[]) map.get(key) : null;
        if (data != null && data.length > 0) {
            String encode = "UTF-8";
            try {
                // Line breaks are normalized by StringUtils before UTF-8 decoding; a decoding
                // failure also gives an empty string.
                return new String(StringUtils.normalizeLineBreaks(data), encode);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }
}
