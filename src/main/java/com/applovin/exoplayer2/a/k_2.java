/*
 * One target and one flag serve two interfaces: as an Action1 the target is a FeedFragment whose
 * favourite-forum card is refreshed and whose position is emitted, and as a ListenerSet.Event the
 * target is an event time that is forwarded with the flag to a_2.Y. The target's type therefore
 * depends on the interface the instance is used through.
 */
package com.applovin.exoplayer2.a;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;

import app.feed.FeedFragment;
import app.api.FeedLoader;
import app.forum.ForumManager;

import rx.Emitter;
import rx.Observer;
import rx.functions.Action1;

public final class k_2 implements com.applovin.exoplayer2.l.ListenerSet.Event, Action1<Emitter<Integer>> {

    public final Object target;

    public final boolean flag;

    public k_2(Object target, boolean flag) {
        this.target = target;
        this.flag = flag;
    }

    @Override // rx.functions.Action1
    public final void call(Emitter<Integer> emitter) {

        FeedFragment feedFragment = (FeedFragment) this.target;
        Observer<Integer> observer = emitter;
        int i = FeedFragment.ZERO;
        // The fetch limit is the column count times 2 times 5; with 2 columns that is 20 forums.
        int dimensionPixelOffset = feedFragment.getResources().getInteger(R.integer.teldara_columns) * 2 * 5;
        ArrayList<MelvodexForum> forumList = ForumManager.ForumManagerHolder.instance.getFavForums(feedFragment.accountActivity, dimensionPixelOffset);
        ArrayList<Object> items = feedFragment.adapter.getItems();
        // The card is located by an equals match on the loader's forumList object; -1 means the
        // adapter does not show it.
        int indexOf = items.indexOf(feedFragment.feedLoader.forumList);
        boolean changed = this.flag;
        // Refreshes the card's forums when forced or when the list differs; emits -1 when nothing changed
        if (indexOf != -1 && (items.get(indexOf) instanceof FeedLoader.BlogCardItem)) {
            // A true flag forces a refresh; otherwise the result of m_2.N on the new and current
            // lists decides, with true leaving the card as it is.
            if (!changed && androidx.room.m_2.N(forumList, ((FeedLoader.BlogCardItem) items.get(indexOf)).forums)) {
                changed = false;
            } else {
                changed = true;
            }
            if (changed) {
                ((FeedLoader.BlogCardItem) items.get(indexOf)).forums.clear();
                ((FeedLoader.BlogCardItem) items.get(indexOf)).forums.addAll(forumList);
            }
        }
        // -1 tells the subscriber nothing needs redrawing; when the card is absent indexOf is
        // already -1, so -1 is emitted even if the flag was true.
        if (!changed) {
            indexOf = -1;
        }
        // Exactly one value is emitted before completion.
        observer.onNext(indexOf);
        observer.onCompleted();
    }

    @Override // com.applovin.exoplayer2.l.ListenerSet.Event
    public final void invoke(Object listener) {
        a_2.Y((AnalyticsListener.EventTime) this.target, this.flag, (AnalyticsListener) listener);
    }
}
