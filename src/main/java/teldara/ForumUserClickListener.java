package teldara;

import android.view.View;

import com.melvodex.base.model.UserBean;

import app.follow3.PeopleOnlineAdapter;

/**
 * Starts a message to users that carry both a forum id and a forum user id above zero;
 * otherwise clicks do nothing.
 */
public final class ForumUserClickListener implements PeopleOnlineAdapter.OnPersonActionListener {

    public final PeopleListFragment fragment;

    public ForumUserClickListener(PeopleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAvatarClick(UserBean person) {
        if ( person.getFid() > 0 && person.getFuid() > 0) {
            fragment.checkPmPermission(person);
        }
    }

    @Override
    public void onItemClick(UserBean person, View view, int position) {
        if ( person.getFid() > 0 && person.getFuid() > 0) {
            fragment.checkPmPermission(person);
        }
    }

    @Override
    public void onFollowClick(UserBean person, boolean isFollow) {
    }
}
