/*
 * Applies suggestion results to the forum search list. It always removes the loading row first.
 * When the group has items and still matches the current input, it swaps the old suggestion
 * strings for up to five new ones at the top. Results for text that has since changed are dropped,
 * and errors are ignored.
 */
package app.onboarding2;

import com.syledor.tapatalkpro.directory.onboarding.ObForumSearchActivity;

import java.util.ArrayList;

import app.forum.model.ExpandableGroup;

import rx.Subscriber;

public final class SearchResultSubscriber extends Subscriber {
    public final ObForumSearchActivity activity;

    public SearchResultSubscriber(ObForumSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Throwable throwable) {
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onNext(Object obj) {
        // Each item must be an ExpandableGroup. A null passes the cast and only removes the
        // loading row.
        ExpandableGroup expandableGroup = (ExpandableGroup) obj;
        this.activity.adapter.removeMelvodexLoading();
        ArrayList items = new ArrayList<>();
        // The group's forumName must equal the text now in the input, so a reply to an earlier
        // keyword is discarded.
        if (expandableGroup != null && androidx.room.m_2.L(expandableGroup.getItems()) && activity.searchInput.getText().toString().equals(expandableGroup.forumName)) {
            if (expandableGroup.getItems() != null) {
                // Show at most the first five results
                if (expandableGroup.getItems().size() > 5) {
                    // Example: eight results keep items 0 to 4, while three results are all kept.
                    // Copying into a new list detaches it from the group's own list.
                    items = new ArrayList(expandableGroup.getItems().subList(0, 5));
                } else {
                    items = new ArrayList(expandableGroup.getItems());
                }
            }
            // Replaces only the suggestion rows; the found forums (or their no_data row) stay below.
            activity.adapter.getItems().removeIf(item -> item instanceof String && !"no_data".equals(item));
            // Adding at index 0 puts the suggestions above the forum rows left in the list.
            activity.adapter.getItems().addAll(0, items);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
