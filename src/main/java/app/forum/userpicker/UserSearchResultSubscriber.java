/*
 * Applies one search response to SearchUserFragment. A failed response with no users shows an
 * empty view with the error message. Otherwise it marks ignored users as blocked, hides the list
 * footer and replaces the adapter's users with the results. Errors and completion are not handled,
 * so only onNext changes the screen.
 */
package app.forum.userpicker;


import app.forum.action.OnlineUsersHandler;

import com.melvodex.base.model.UserBean;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscriber;

public final class UserSearchResultSubscriber extends Subscriber {
    public final SearchUserFragment fragment;

    public UserSearchResultSubscriber(SearchUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object object) {
        OnlineUsersHandler.OnlineUsersResult response = (OnlineUsersHandler.OnlineUsersResult) object;
        List users = response.users;
        boolean success = response.success;
        // The empty-view branch needs both a failed response and a null or empty list; a failed
        // response that still has users falls through and is shown.
        if ((!success) && ((users == null) || (users.size() == 0))) {
            this.fragment.showEmptyView(R.drawable.empty_topic, response.errorMessage);
            this.fragment.recyclerView.setFootViewVisible(false);
        } else {
            // When the guard on users passes, the search-empty state for the current keyword is
            // shown instead of marking users. The footer and adapter steps below still run in both
            // cases.
            if (androidx.room.m_2.G(users)) {
                this.fragment.showSearchEmpty(this.fragment.keyword);
            } else {
                // Mark users on the forum's ignore list as blocked
                ArrayList<String> mutedList = this.fragment.forumStatus.getIgnoredUidList();
                Iterator it = users.iterator();
                while (it.hasNext()) {
                    UserBean userBean = (UserBean) it.next();
                    // Ignored ids are held as strings, so each numeric fuid is turned into a
                    // string first. For example, an ignored list holding "42" marks the user with
                    // fuid 42 as blocking.
                    if (mutedList.contains(String.valueOf(userBean.getFuid()))) {
                        userBean.setBlocking(true);
                    }
                }
                this.fragment.refreshList();
            }

            SearchUserFragment searchUserFragment = this.fragment;
            int i = SearchUserFragment.INITIAL_INDEX;
            searchUserFragment.recyclerView.setFootViewVisible(false);
            UserListAdapter adapter = this.fragment.adapter;
            // The adapter's own users list is cleared and refilled in place, then the whole list
            // is redrawn.
            ArrayList items = adapter.users;
            items.clear();
            items.addAll(users);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }
}
