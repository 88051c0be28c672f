/*
 * Turns an online-users result into an Observable that emits one Slot tagged 16 for the fragment's
 * forum. A failed result becomes an empty slot carrying its reason and error message. A successful
 * one has its users' follow status fetched, then TopFiveListMapper cuts the list to five.
 */
package app.forum2;

import app.forum.action.OnlineUsersHandler;
import app.thread2.FollowRepository;

import java.util.ArrayList;

import app.ads.Slot;
import rx.Observable;
import rx.functions.Func1;

/**
 * 加载用户数据，拿到top5
 */
public final class ForumTopicsLoader implements Func1 {

    public final ForumFeedFragment parent;

    public ForumTopicsLoader(ForumFeedFragment parent) {
        this.parent = parent;
    }

    @Override
    public Object call(Object value) {

        OnlineUsersHandler.OnlineUsersResult result = (OnlineUsersHandler.OnlineUsersResult) value;

        if (result.success == false) {
            Slot slot = new Slot(16, parent.forumStatus.getId(), new ArrayList());
            slot.selected = false;
            slot.position = result.reason;
            slot.text = result.errorMessage;
            return Observable.just(slot);
        }
        // Follow status is requested with the logged-in user id, or with null when the forum
        // session is not logged in.
        String userId = parent.forumStatus.isLogin() ? parent.forumStatus.getUserId() : null;
        return new FollowRepository(parent.activity)
                .fetchFollowStatus(result.users, parent.forumStatus.getForumId(), userId)
                .map(new TopFiveListMapper(this));
    }

}
