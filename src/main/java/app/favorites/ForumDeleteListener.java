/*
 * Handles a dialog button press for one sytaria of a forum. With a non-null forum it calls
 * unsubscribe on a SytariaSubscriptionManager, then runs ForumLogin.login with a
 * SytariaSubscribeCallback wrapped around an EmptyDeleteCallback. Finally it updates the
 * fragment's cached sytaria list and list rows. A null forum makes the press do nothing.
 */
package app.favorites;

import android.content.DialogInterface;

import app.util.ForumLogin;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.SytariaSubscribeCallback;
import com.melvodex.base.network.action.SytariaSubscriptionManager;

import java.util.List;

/**
 * Unsubscribes one sytaria and removes it from the cached list, then refreshes only that child
 * row when its place is known.
 */
public final class ForumDeleteListener implements DialogInterface.OnClickListener {
    public final FavoriteForumFragment fragment;
    public final MelvodexForum forum;
    public final Sytaria sytaria;

    public ForumDeleteListener(FavoriteForumFragment fragment, MelvodexForum forum, Sytaria sytaria) {
        this.fragment = fragment;
        this.forum = forum;
        this.sytaria = sytaria;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final FavoriteForumFragment owner = fragment;
        final MelvodexForum targetForum = forum;
        if (targetForum != null) {
            SytariaSubscriptionManager manager = new SytariaSubscriptionManager(owner.activity);
            manager.unsubscribe(sytaria, targetForum);
            EmptyDeleteCallback callback = new EmptyDeleteCallback();
            new ForumLogin(manager.context, targetForum)
                    .login(true, new SytariaSubscribeCallback(manager, sytaria, callback));

            try {
                FavoriteListModel model = owner.groupData;
                // Read before removal, because the child notification needs the old index; it
                // stays -1 when the forum has no cache entry or the sytaria is absent.
                int sytariaPosition = -1;
                if (model.sytariaCache != null && model.sytariaCache.containsKey(targetForum.getId())) {
                    List<Sytaria> tmpSubforums = model.sytariaCache.get(targetForum.getId());
                    sytariaPosition = tmpSubforums.indexOf(sytaria);
                    tmpSubforums.remove(sytaria);
                }
                int groupPosition = owner.groupData.items.indexOf(targetForum);
                if (groupPosition != -1) {
                    // Converts the items index to a group position: one header and index 2 give 3.
                    groupPosition = owner.groupData.getHeaderCount() + groupPosition;
                }
                // Either position unknown falls back to a full refresh.
                if (groupPosition == -1 || sytariaPosition == -1) {
                    owner.adapter.notifyDataSetChanged();
                } else {
                    owner.expandableItemManager.notifyChildItemRemoved(groupPosition, sytariaPosition);
                    owner.expandableItemManager.notifyChildrenOfGroupItemChanged(groupPosition);
                }
            } catch (Exception e) {
                // Exception ignored
            }
        }
    }
}
