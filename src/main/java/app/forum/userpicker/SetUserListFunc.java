/*
 * Maps a user list onto the OnlineUsersResult captured at construction. The list is written into
 * that shared result, replacing any earlier users, and the same object is returned, so every call
 * changes one instance.
 */
package app.forum.userpicker;

import app.forum.action.OnlineUsersHandler;

import java.util.List;

import rx.functions.Func1;

public final class SetUserListFunc implements Func1 {
    public final OnlineUsersHandler.OnlineUsersResult result;

    public SetUserListFunc(OnlineUsersHandler.OnlineUsersResult result) {
        this.result = result;
    }

    @Override
    public Object call(Object object) {
        List users = (List) object;
        this.result.users = users;
        return this.result;
    }
}
