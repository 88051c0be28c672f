/*
 * Shows grouped search results in every fragment of the forum search screen. Results are shown
 * only while the group's forumName equals the text in the search box; in any other case the
 * fragments receive an empty list.
 */
package app.forum.userpicker;

import app.forum.model.ExpandableGroup;

import com.syledor.tapatalkpro.forum.search.ForumSearchActivity;

import java.util.ArrayList;
import java.util.Iterator;

import rx.Subscriber;

public final class SearchResultSubscriber extends Subscriber {
    public final ForumSearchActivity activity;

    public SearchResultSubscriber(ForumSearchActivity forumSearchActivity) {
        this.activity = forumSearchActivity;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable th) {
    }

    @Override
    public final void onNext(Object obj) {
        ExpandableGroup group = (ExpandableGroup) obj;
        ArrayList arrayList = new ArrayList();
        ForumSearchActivity forumSearchActivity = activity;
        // Only results for the text still in the search box are shown, at most five
        if (group != null && androidx.room.m_2.L(group.getItems()) && forumSearchActivity.searchEditText.getText().toString().equals(group.forumName) && group.getItems() != null) {
            // At most five items are passed, copied into a new list. For example, eight items give
            // a copy of the first five, and three items give a copy of all three.
            arrayList = group.getItems().size() > 5 ? new ArrayList(group.getItems().subList(0, 5)) : new ArrayList(group.getItems());
        }
        // Every fragment receives the same list instance.
        if (androidx.room.m_2.L(forumSearchActivity.fragments)) {
            Iterator it = forumSearchActivity.fragments.iterator();
            while (it.hasNext()) {
                ((BaseSearchFragment) it.next()).showSearchResults(arrayList);
            }
        }
    }
}
