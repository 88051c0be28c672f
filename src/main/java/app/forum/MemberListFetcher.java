/*
 * When subscribed, sends get_member_list for the repository's forum with the held argument list.
 * MemberListHandler turns the reply into a list of UserBean objects, emits it, and completes.
 */
package app.forum;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

public final class MemberListFetcher implements Action1 {
    public final ForumMemberRepository repo;
    public final ArrayList memberIds;

    public MemberListFetcher(ForumMemberRepository forumMemberRepository, ArrayList arrayList) {
        this.repo = forumMemberRepository;
        this.memberIds = arrayList;
    }

    @Override
    public final void call(Object obj) {
        Emitter emitter = (Emitter) obj;
        new MelvodexEngine(new MemberListHandler(this, emitter), this.repo.forumStatus, this.repo.context, null)
                .sendSyncList("get_member_list", this.memberIds);
    }
}
