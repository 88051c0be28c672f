package com.melvodex.base.network.action;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import kf.ForumDataHelper;
import rx.Emitter;
import app.util.ForumRegistry;

public final class ForumLeaveResponseHandler extends AbstractEngineCallback {
    public ForumLeaveResponseHandler(LogoutAction action, Emitter emitter) {
        this.owner = action;
        this.emitter = emitter;
    }

    public final LogoutAction owner;
    public final Emitter emitter;

    @Override
    public void onResult(EngineResponse result) {
        // The reply contents are ignored: the forum's route is removed, it is marked as left and
        // its session logged out regardless of result, then TRUE is emitted once.
        ForumRegistry router = ForumRegistry.Holder.INSTANCE;
        int forumId = this.owner.forum.melvodexForum.getId();
        router.routes.remove(forumId);
        this.owner.forum.melvodexForum.setDataLeaved();
        this.owner.forum.forumStatus.setLogout();
        // the status saved at login follows the logout: opening the forum takes the saved one first
        ForumDataHelper.saveForumStatus(this.owner.forum.context, this.owner.forum.forumStatus);
        emitter.onNext(Boolean.TRUE);
        emitter.onCompleted();
    }
}
