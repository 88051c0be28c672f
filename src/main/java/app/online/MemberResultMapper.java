/*
 * Maps the follow-status lookup's list back into the captured OnlineUsersResult, replacing its
 * users only when androidx.room.m_2.L accepts the list; otherwise the earlier users stay. Every
 * call returns that same result object.
 */
package app.online;

import app.forum.action.OnlineUsersHandler;

import com.melvodex.base.model.UserBean;

import java.util.List;

import rx.functions.Func1;

public final class MemberResultMapper implements Func1 {

    public final OnlineUsersHandler.OnlineUsersResult result;

    public MemberResultMapper(OnlineUsersHandler.OnlineUsersResult result) {
        this.result = result;
    }
    @Override
    public Object call(Object object) {
        List<UserBean> users = (List<UserBean>) object;
        if (androidx.room.m_2.L(users)) {
            result.users = users;
        }
        return result;
    }
}
