/*
 * Runs a submitted keyword on the forum search screen. The fragment on the pager's current page
 * performs the search with the shared searchSubmitted flag. An analytics event then records which
 * kind of search it was.
 */
package app.forum.userpicker;

import com.syledor.tapatalkpro.forum.search.ForumSearchActivity;
import com.melvodex.base.analytics.MelvodexTracker;

import rx.Subscriber;

public final class SearchKeywordSubscriber extends Subscriber {
    public final ForumSearchActivity activity;

    public SearchKeywordSubscriber(ForumSearchActivity forumSearchActivity) {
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
        String typeLabel;
        String keyword = (String) obj;
        ForumSearchActivity forumSearchActivity = activity;
        // Assumes every entry of fragments is a BaseSearchFragment and that the pager's current
        // index lies within the list.
        BaseSearchFragment baseSearchFragment = (BaseSearchFragment) forumSearchActivity.fragments.get(forumSearchActivity.viewPager.getCurrentItem());
        baseSearchFragment.search(keyword, ForumSearchActivity.searchSubmitted);
        // The current fragment is looked up again after the search to pick the label.
        BaseSearchFragment baseSearchFragment2 = (BaseSearchFragment) forumSearchActivity.fragments.get(forumSearchActivity.viewPager.getCurrentItem());
        // For TopicSearchFragment, searchType 0 logs "Topic", 2 logs "Title", and any other value
        // logs an empty string. The other fragment types map to fixed labels, and an unknown type
        // also logs an empty string.
        if (baseSearchFragment2 instanceof TopicSearchFragment) {
            int searchType = ((TopicSearchFragment) baseSearchFragment2).searchType;
            if (searchType == 0) {
                typeLabel = "Topic";
            } else if (searchType == 2) {
                typeLabel = "Title";
            } else {
                typeLabel = "";
            }
        } else if (baseSearchFragment2 instanceof SearchFragment) {
            typeLabel = "Sytaria";
        } else if (baseSearchFragment2 instanceof ForumSearchFragment) {
            typeLabel = "Post";
        } else if (baseSearchFragment2 instanceof SearchUserFragment) {
            typeLabel = "User";
        } else {
            typeLabel = "";
        }
        MelvodexTracker.getInstance().logEventValue("Forum Search: Search", "Type", typeLabel);
    }
}
