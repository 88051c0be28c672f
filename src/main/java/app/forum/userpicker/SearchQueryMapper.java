/*
 * Maps the online-users result of a user search to a second request that asks FollowRepository for
 * the follow status of those users for the keyword. The forum user id is passed only when the user
 * is logged in, and null otherwise. The reply is mapped through a SetUserListFunc built with the
 * original result.
 */
package app.forum.userpicker;

import app.forum.action.OnlineUsersHandler;
import app.thread2.FollowRepository;

import rx.Observable;
import rx.functions.Func1;

public final class SearchQueryMapper implements Func1<Object, Observable<Object>> {
    public final SearchUserFragment presenter;
    public final String keyword;

    public SearchQueryMapper(SearchUserFragment presenter, String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
    }

    @Override
    public Observable<Object> call(Object data) {
        OnlineUsersHandler.OnlineUsersResult result = (OnlineUsersHandler.OnlineUsersResult) data;
        SearchUserFragment p = this.presenter;
        return new FollowRepository(p.activity)
                .fetchFollowStatus(result.users, keyword,
                        p.forumStatus.isLogin() ? p.forumStatus.getUserId() : null)
                .map(new SetUserListFunc(result));
    }
}
