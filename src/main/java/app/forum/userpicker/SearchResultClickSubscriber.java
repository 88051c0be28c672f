/*
 * Reacts to a finished action on one search result row. It reloads the fragment's forumStatus from
 * the forum registry by its id, redraws the row at the stored position and logs a
 * search-result-click analytics event.
 */
package app.forum.userpicker;

import app.util.ForumRegistry;

import com.melvodex.base.analytics.MelvodexTracker;

import rx.Subscriber;

public final class SearchResultClickSubscriber extends Subscriber {
    public final SearchUserListener listener;
    public final int position;

    public SearchResultClickSubscriber(SearchUserListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onNext(Object object) {
        // The emitted Boolean is read but not checked, so the refresh and the logging happen
        // whether it is true or false.
        Boolean success = (Boolean) object;
        SearchUserListener listener = this.listener;
        // Reloading by id swaps in the registry's current ForumStatus, so the redrawn row sees
        // state changed by the action.
        listener.fragment.forumStatus = ForumRegistry.Holder.INSTANCE.getForumById(listener.fragment.forumStatus.getId());
        listener.fragment.adapter.notifyItemChanged(position);
        MelvodexTracker.getInstance().logEventValue("Forum Search: Search Result Click", "Type", "User");
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }
}
