/*
 * Builds the placeholder cards shown while a search runs: one group per subscribed forum, skipping
 * forums whose site type is 3, then one forum-less group last. Every group has total 3 and a
 * single "search_fake_card" child. The list is emitted once and the emitter completed, so the
 * subscriber gets exactly one list.
 */
package app.directory.feed;

import com.melvodex.base.model.MelvodexForum;

import java.util.ArrayList;
import java.util.List;

import app.forum.ForumManager;
import app.forum.model.ExpandableGroup;

import rx.Emitter;
import rx.functions.Action1;

public final class SearchCardsBuilder implements Action1 {

    public final DiscussionSearchFragment fragment;

    public SearchCardsBuilder(DiscussionSearchFragment f) {
        fragment = f;
    }

    @Override
    public void call(Object o) {
        Emitter e = (Emitter) o;
        ArrayList<MelvodexForum> subscribedList = ForumManager.Holder.INSTANCE.getSubscribedForums(fragment.activity);
        List<ExpandableGroup> groups = new ArrayList<>();
        // When m_2.L rejects the subscribed list, only the forum-less card is emitted.
        if (androidx.room.m_2.L(subscribedList)) {
            for (MelvodexForum item : subscribedList) {
                if (item.getSiteType() == 3) {
                    continue;
                }
                ExpandableGroup<String> card = new ExpandableGroup<>();
                card.forum = item;
                card.total = 3;
                card.getItems().add("search_fake_card");
                groups.add(card);
            }
        }
        // Placeholder card for results across all forums
        ExpandableGroup<String> card = new ExpandableGroup<>();
        card.forum = null;
        card.total = 3;
        card.getItems().add("search_fake_card");
        groups.add(card);
        e.onNext(groups);
        e.onCompleted();
    }

}
