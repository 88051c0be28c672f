/*
 * Sends the same get_member_list request as MemberListFetcher but routes the reply to
 * MemberListRetryHandler. Both handlers emit the parsed list, so subscribing again repeats the
 * request.
 */
package app.forum;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

public final class MemberListRetryFetcher implements Action1 {
    public final ForumMemberRepository repo;
    public final ArrayList memberIds;

    public MemberListRetryFetcher(ForumMemberRepository forumMemberRepository, ArrayList arrayList) {
        this.repo = forumMemberRepository;
        this.memberIds = arrayList;
    }

    @Override
    public final void call(Object obj) {
        Emitter emitter = (Emitter) obj;
        new MelvodexEngine(new MemberListRetryHandler(this, emitter), this.repo.forumStatus, this.repo.context, null)
                .sendSyncList("get_member_list", this.memberIds);
    }
}
