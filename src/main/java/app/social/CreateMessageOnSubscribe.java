/*
 * Sends a "create_message" engine call when subscribed, delivering the outcome to the subscriber
 * through PostResultCallback. The attachments, thumbnail and photo from the params are always
 * sent. The type and the extra are added only for types 1 and 2.
 */
package app.social;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;
import java.util.List;

import app.util.StringUtils;

import rx.Observable;
import rx.Subscriber;

public final class CreateMessageOnSubscribe implements Observable.OnSubscribe {
    public final EngineContext owner;
    public final EngineContext.MessageParams params;
    public final int type;
    public final String action;

    public CreateMessageOnSubscribe(EngineContext owner,
                             EngineContext.MessageParams params,
                             int type) {
        this.owner = owner;
        this.params = params;
        this.type = type;
        this.action = "create_message";
    }

    @Override
    public final void call(Object o) {
        Subscriber subscriber = (Subscriber)o;
        MelvodexEngine engine = new MelvodexEngine(new PostResultCallback(subscriber),
                                                   this.owner.forumStatus, this.owner.context,
                                                   null);
        // The parameters form a list, so position identifies each value: attachments, thumbnail
        // and photo always take the first three slots.
        ArrayList<Object> params = new ArrayList();
        EngineContext.MessageParams callbackParams = this.params;
        params.add(callbackParams.attachments);
        params.add(callbackParams.thumbnail);
        params.add(callbackParams.photo);
        // Only types 1 and 2 are sent; any other type leaves the slot out, and the extra with it,
        // since the extra names the message that the type answers or forwards.
        if (this.type == 1 || this.type == 2) {
            params.add(this.type);
        }

        // The extra is sent only when it is non-empty. Example: type 2 with extra "a" sends five
        // values, type 2 with an empty extra sends four, and type 0 sends three.
        if ((this.type == 1 || this.type == 2) && !StringUtils.isEmpty(callbackParams.extra)) {
            params.add(callbackParams.extra);
        }
        engine.call(this.action, params);
    }
}
