/*
 * An Rx action that sends "invite_participant" synchronously on a new engine. The raw response
 * reaches the subscriber through EmitterResponseCallback.
 */
package app.pm;

import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

public final class InviteParticipantAction implements Action1 {
    public final ConversationLoader loader;
    public final UserBean user;
    public final String targetName;

    public InviteParticipantAction(ConversationLoader loader, UserBean user, String targetName) {
        this.loader = loader;
        this.user = user;
        this.targetName = targetName;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void call(Object emitter) {
        MelvodexEngine engine = new MelvodexEngine(new EmitterResponseCallback((Emitter) emitter), loader.forumStatus,
                loader.context, null);
        // The first argument is a nested list that holds the user's display name, or username, as
        // bytes in the platform default charset. The second argument is targetName.
        ArrayList list = new ArrayList();
        ArrayList param = new ArrayList();
        param.add(user.getForumUserDisplayNameOrUserName().getBytes());
        list.add(param);
        list.add(targetName);

        engine.sendSyncList("invite_participant", list);
    }
}
