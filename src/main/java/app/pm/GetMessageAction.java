/*
 * An Rx action that fetches one private message synchronously. It builds the argument list, then
 * runs "get_message" on a new engine whose GetMessageCallback emits the response to the
 * subscriber's emitter.
 */
package app.pm;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

import app.util.StringUtils;

public final class GetMessageAction implements Action1 {
    public final PmActionHelper loader;
    public final String messageId;
    public final String pmId;

    public GetMessageAction(PmActionHelper loader, String messageId, String pmId) {
        this.loader = loader;
        this.messageId = messageId;
        this.pmId = pmId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void call(Object emitter) {
        // The argument order is: message id; then the pm id, only at API level 3 or higher and
        // when it is non-empty; then true when the forum supports BBCode. For example, level 2
        // with BBCode gives [messageId, true].
        ArrayList list = new ArrayList();
        list.add(messageId);

        if (loader.forum.getApiLevel() >= 3) {
            String pmId = this.pmId;
            if (!StringUtils.isEmpty(pmId)) {
                list.add(pmId);
            }
        }

        if (loader.forum.isSupportBBCode()) {
            list.add(true);
        }

        // A new engine is created on every call. The emitter arrives as Object and must be an rx
        // Emitter.
        MelvodexEngine engine = new MelvodexEngine(
                new GetMessageCallback(this, (Emitter) emitter), loader.forum, loader.context, null
        );

        engine.sendSyncList("get_message", list);
    }
}
