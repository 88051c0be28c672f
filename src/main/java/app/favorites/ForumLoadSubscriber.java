/*
 * Applies a freshly loaded UniversalCard to a FavoriteForumFragment. It switches the screen from
 * loading to the list, replaces the model's items, refreshes the header decoration and subforum
 * cache, re-expands groups and redraws the adapter. The order matters: the model gets the new
 * items before header counts and the cache are read, and the cache is filled before
 * notifyDataSetChanged rebinds rows. When notifyRefresh is set, the new forum order is also saved.
 */
package app.favorites;

import android.view.View;

import androidx.recyclerview.widget.SimpleItemAnimator;

import app.ads.UniversalCard;
import app.scheduler.ForumListSaver;
import app.forum.model.ForumListItem;
import app.util.SytariaUtils;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.directory.account.FollowingGroupsActivity;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.model.MelvodexForum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

public final class ForumLoadSubscriber extends Subscriber<UniversalCard> {

    public final boolean notifyRefresh;
    public final FavoriteForumFragment owner;

    public ForumLoadSubscriber(FavoriteForumFragment owner, boolean notifyRefresh) {
        this.owner = owner;
        this.notifyRefresh = notifyRefresh;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(UniversalCard card) {
        if (owner.emptyView != null) {
            owner.emptyView.setVisibility(View.GONE);
            owner.recyclerView.setVisibility(View.VISIBLE);
        }
        owner.recyclerView.setVisibility(View.VISIBLE);
        if (owner.activity instanceof AccountEntryActivity) {
            owner.sectionTitleView.setVisibility(View.GONE);
        }
        owner.loadingView.setVisibility(View.GONE);
        // Change animations are turned off so the full notifyDataSetChanged below does not animate
        // every rebound row.
        if (owner.recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) owner.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        new ArrayList<>(owner.groupData.items);
        owner.groupData.setItems((List) card.items);
        if (owner.headerDecoration != null) {
            // A FollowingGroupsActivity gets no decorated headers; otherwise the decoration
            // follows the model's header count for the new items.
            owner.headerDecoration.headerCount = owner.activity instanceof FollowingGroupsActivity ? 0 : owner.groupData.getHeaderCount();
        }
        // take the loaded sytaria map, or rebuild the cache from the stored subforums
        FavoriteListModel groupData = owner.groupData;
        HashMap<Integer, List<Sytaria>> subforums = card.subforumsByGroup;
        if (groupData.items != null) {
            // A map from the card replaces the cache outright. Without one, the cache is cleared
            // and refilled for each MelvodexForum in the new items, so no entries from the
            // previous list remain.
            if (subforums != null) {
                groupData.sytariaCache = subforums;
            } else {
                if (groupData.sytariaCache == null) {
                    groupData.sytariaCache = new HashMap<>();
                } else {
                    groupData.sytariaCache.clear();
                }
                for (ForumListItem item : groupData.items) {
                    if (item instanceof MelvodexForum) {
                        MelvodexForum forum = (MelvodexForum) item;
                        ArrayList<Sytaria> list = SytariaUtils.getSubscribedSubforums(forum.getId());
                        groupData.sytariaCache.put(forum.getId(), list);
                    }
                }
            }
        }
        ForumListAdapter adapter = owner.adapter;
        ArrayList<? extends ForumListItem> newItems = (ArrayList) card.items;
        // Groups the fragment reports as expanded are expanded again in the adapter's manager
        // before the data set change is posted.
        for (int i = 0; i < adapter.dataSource.getItemCount(); i++) {
            if (owner.isGroupExpanded(i)) {
                adapter.expandableManager.expandGroup(i);
            }
        }
        adapter.notifyDataSetChanged();
        if (notifyRefresh) {
            new ForumListSaver(owner.activity).updateForumOrder(card.items);
        }
    }
}
