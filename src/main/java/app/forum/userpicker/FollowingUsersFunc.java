/*
 * Turns the picker's origin string into the user list to show. The group home page, group PM and
 * conversation invite origins load, from the local DAO, the users followed by the forum's user in
 * this forum; every other origin falls back to the userList passed in the fragment arguments.
 */
package app.forum.userpicker;

import com.melvodex.base.cache.dao.TkForumDaoCore;

import java.util.List;

import rx.functions.Func1;

public final class FollowingUsersFunc implements Func1 {

    public final UserPickerFragment picker;

    public FollowingUsersFunc(UserPickerFragment picker) {
        this.picker = picker;
    }

    @Override
    public Object call(Object object) {
        final String source = (String) object;
        switch (source) {
            case UserPickerFragment.ORIGIN_GROUP_HOME_PAGE:
            case UserPickerFragment.ORIGIN_GROUP_PM:
            case UserPickerFragment.ORIGIN_CONV_INVITE:
                return TkForumDaoCore.getFollowRelationDao().getFollowingInForum(
                        this.picker.forumStatus.getId(), this.picker.forumStatus.melvodexForum.getUserIdInt());
        }
        return this.picker.userList;
    }
}
