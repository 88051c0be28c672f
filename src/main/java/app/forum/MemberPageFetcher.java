/*
 * When subscribed, sends get_member_list for the repository's forum with the held argument list.
 * MemberPageHandler wraps the parsed members, together with the reply's status, in an
 * OnlineUsersResult.
 */
package app.forum;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

public final class MemberPageFetcher implements Action1 {
    public final ForumMemberRepository repo;
    public final ArrayList memberIds;

    public MemberPageFetcher(ForumMemberRepository forumMemberRepository, ArrayList arrayList) {
        this.repo = forumMemberRepository;
        this.memberIds = arrayList;
    }

    @Override
    public final void call(Object obj) {
        Emitter emitter = (Emitter) obj;
        new MelvodexEngine(new MemberPageHandler(this, emitter), this.repo.forumStatus, this.repo.context, null)
                .sendSyncList("get_member_list", this.memberIds);
    }
}
