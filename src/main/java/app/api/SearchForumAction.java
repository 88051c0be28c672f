/*
 * First step of the per-forum search: loads the forum's status with a login helper set to 10 per
 * page and emits it, or null on failure, through ForumStatusCallback.
 */
package app.api;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.MelvodexEngine;

import app.util.ForumLogin;

import rx.Emitter;
import rx.functions.Action1;

public final class SearchForumAction implements Action1<Emitter<ForumStatus>> {

    public final SearchState source;

    public SearchForumAction(SearchState source) {
        this.source = source;
    }

    @Override
    public void call(Emitter<ForumStatus> emitter) {
        ForumLogin forumLogin = new ForumLogin(source.context, source.forum, MelvodexEngine.CallMethod.SNC);
        forumLogin.page = 10;
        forumLogin.perPage = 10;
        // A cancelled search ends with onError(null) instead of a status, which terminates the
        // chain for this forum.
        if (source.cancelled) {
            emitter.onError(null);
        } else {
            forumLogin.loadForumStatus(false, new ForumStatusCallback(emitter));
        }
    }

}
