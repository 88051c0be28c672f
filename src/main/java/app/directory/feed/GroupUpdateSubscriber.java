/*
 * Merges each first-page result group into its matching placeholder card. A result is applied only
 * when its forumName equals the fragment's current keyword, which drops results of an older query.
 * The match is by forum id, or, for a forum-less result, the first forum-less card with the same
 * total. Result items replace the card's children; if m_2.G accepts the items, the card is removed
 * instead. Whether matched or not, the whole list is redrawn and expanded after every result.
 */
package app.directory.feed;

import app.util.DebugLog;

import app.forum.model.ExpandableGroup;

import rx.Subscriber;

public final class GroupUpdateSubscriber extends Subscriber {

    public final DiscussionSearchFragment fragment;

    public GroupUpdateSubscriber(DiscussionSearchFragment host) {
        fragment = host;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only logged, and the placeholder cards stay as they were.
        DebugLog.logError(e);
    }

    @Override
    public void onNext(Object o) {
        ExpandableGroup<String> group = (ExpandableGroup<String>) o;
        if (fragment.keyword.equals(group.forumName)) {
            int index = -1;
            ExpandableGroup<String> existingGroup = null;
            for (int i = 0; i < fragment.adapter.items.size(); ++i) {
                if (group.forum == null) {
                    if (fragment.adapter.items.get(i).forum == null && group.total == fragment.adapter.items.get(i).total) {
                        existingGroup = fragment.adapter.items.get(i);
                        index = i;
                        break;
                    }
                } else if (fragment.adapter.items.get(i).forum != null && group.forum.getId().equals(fragment.adapter.items.get(i).forum.getId())) {
                    existingGroup = fragment.adapter.items.get(i);
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                // Example: a forum-less result with three topics replaces the single placeholder
                // child with those three topics.
                if (existingGroup != null && !androidx.room.m_2.G(group.getItems())) {
                    fragment.adapter.items.get(index).getItems().clear();
                    fragment.adapter.items.get(index).getItems().addAll(group.getItems());
                    fragment.expandableManager.notifyGroupItemChanged(index);
                    fragment.expandableManager.notifyChildItemRangeInserted(index, 0, group.getItems().size());
                    fragment.expandableManager.expandGroup(index);
                } else {
                    fragment.adapter.items.remove(index);
                    fragment.expandableManager.notifyGroupItemRemoved(index);
                    fragment.expandableManager.expandGroup(index);
                }
            }
        }

        fragment.adapter.notifyDataSetChanged();
        fragment.expandableManager.expandAll();
    }
}
