/*
 * Pushes suggested keywords from a result group into the header of every search fragment of the
 * container activity. The group is used only when m_2.G does not accept its items and its
 * forumName equals the text now in the search box. At most five items are shown; for example, 8
 * items become subList(0, 5).
 */
package app.directory.feed;

import com.syledor.tapatalkpro.directory.search.TKSearchContainerActivity;

import app.forum.model.ExpandableGroup;

import rx.Subscriber;

public final class SearchContainerSubscriber extends Subscriber {

    public final TKSearchContainerActivity activity;

    public SearchContainerSubscriber(TKSearchContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object o) {
        ExpandableGroup group = (ExpandableGroup) o;
        if (group != null && !androidx.room.m_2.G(group.getItems()) &&
                activity.searchEditText.getText().toString().equals((group.forumName))) {
            for (Object f : activity.fragments)
                ((SearchResultsFragment) f).setHeaderKeywords(group.getItems().size() > 5 ? group.getItems().subList(0, 5) : group.getItems());
        }
    }
}
