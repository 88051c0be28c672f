/*
 * Removes one followed forum for an Rx emitter and reports the result as a single Boolean followed
 * by completion. If the activity is gone it emits false. A locally created forum is removed by its
 * URL. Any other forum is removed from the forum manager and its account data is deleted. A
 * removal event and a forum-list change are posted, its stored Sytaria rows are dropped, and it
 * then emits true.
 */
package app.favorites;

import app.base2.BaseActivity;
import app.forum.ForumManager;
import app.util.ForumRegistry;
import app.util.RequestParams;

import com.syledor.tapatalkpro.forum.createforum.CreateForumHelper;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.AccountDeleter;

import rx.Emitter;
import rx.functions.Action1;

public final class ForumRemoveAction implements Action1<Emitter<Boolean>> {

    public final ForumRemoveRequest request;

    public ForumRemoveAction(ForumRemoveRequest request) {
        this.request = request;
    }

    @Override
    public void call(Emitter<Boolean> s) {
        // The activity is held weakly, so it may have been collected before this runs; nothing is
        // removed in that case.
        if (request.activityRef == null || request.activityRef.get() == null) {
            s.onNext(false);
            s.onCompleted();
            return;
        }
        BaseActivity act = request.activityRef.get();
        MelvodexForum forum = request.forum;
        if (forum.isLocalCreatedForum()) {
            CreateForumHelper.removeForum(act, forum.getUrl());
            s.onNext(true);
            s.onCompleted();
        } else {
            ForumManager.Holder.INSTANCE.removeForum(act, forum);
            AccountDeleter accountDeleter = new AccountDeleter(act);
            ForumRegistry forumRegistry = ForumRegistry.Holder.INSTANCE;
            ForumStatus status = forumRegistry.getStatus(forum.getId());
            boolean isLeaveForum = false;
            if (status != null) {
                // Only a status that passes isTtgStageOver1 and isTtgBindUser counts as leaving.
                // Its entry is dropped from the registry by status id and marked as left, and the
                // flag is passed to deleteAccount.
                isLeaveForum = status.isTtgStageOver1() && status.isTtgBindUser();
                if (isLeaveForum) {
                    int fid = status.getId();
                    forumRegistry.forums.remove(fid);
                    status.setDataLeaved();
                }
            }
            accountDeleter.deleteAccount(forum, false, isLeaveForum, null);
            String fid = forum.getId().toString();
            RequestParams params = new RequestParams("com.syledor.tapatalkpro.activity|del_or_logout_forum");
            params.put(fid, "forumid");
            kotlin.reflect.q_2.postEvent(params);
            TkForumDaoCore.getSytariaDao().deleteDataWithFid(forum.getId().toString());
            kotlin.reflect.q_2.postForumListChanged();

            s.onNext(true);
            s.onCompleted();
        }
    }
}
