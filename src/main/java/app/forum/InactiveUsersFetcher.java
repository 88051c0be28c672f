/*
 * When subscribed, sends m_get_inactive_users for the repository's forum with the held argument
 * list. ModActionHandler then reads the reply and emits an ApprovalResult carrying the parsed
 * members.
 */
package app.forum;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

public final class InactiveUsersFetcher implements Action1 {
    public final ForumMemberRepository repo;
    public final ArrayList memberIds;

    public InactiveUsersFetcher(ForumMemberRepository forumMemberRepository, ArrayList arrayList) {
        this.repo = forumMemberRepository;
        this.memberIds = arrayList;
    }

    @Override
    public final void call(Object obj) {
        Emitter emitter = (Emitter) obj;
        new MelvodexEngine(new ModActionHandler(this, emitter), this.repo.forumStatus, this.repo.context, null)
                .sendSyncList("m_get_inactive_users", this.memberIds);
    }
}
