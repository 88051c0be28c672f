/*
 * flatMap step of the member search. It hands the result list to
 * FollowRepository.fetchFollowStatus for the current forum, passing the user id only when the
 * forum status reports a login and null otherwise.
 */
package app.forum.userpicker;

import app.thread2.FollowRepository;

import java.util.List;

import rx.functions.Func1;

public final class SearchResultFilterFunc implements Func1 {
    public final UserPickerFragment presenter;

    public SearchResultFilterFunc(UserPickerFragment userPickerFragment) {
        this.presenter = userPickerFragment;
    }

    @Override
    public final Object call(Object obj) {
        List list = (List) obj;
        return new FollowRepository(presenter.activity).fetchFollowStatus(list, presenter.forumStatus.getForumId(), presenter.forumStatus.isLogin() ? presenter.forumStatus.getUserId() : null);
    }
}
