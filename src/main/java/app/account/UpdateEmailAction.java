/*
 * Sends an update_email request each time it is subscribed, with the old and new email as bytes.
 * UpdateEmailCallback emits the raw engine response, so callers must check its success flag
 * themselves.
 */
package app.account;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

public final class UpdateEmailAction implements Action1<Emitter<EngineResponse>> {
    public final AccountRequestContext params;
    public final String oldEmail;
    public final String newEmail;

    public UpdateEmailAction(AccountRequestContext params, String oldEmail, String newEmail) {
        this.params = params;
        this.oldEmail = oldEmail;
        this.newEmail = newEmail;
    }

    @Override
    public void call(Emitter<EngineResponse> emitter) {
        AbstractEngineCallback listener =  new UpdateEmailCallback(emitter);
        MelvodexEngine engine = new MelvodexEngine(listener, params.forumStatus, params.context, null);
        ArrayList<Object> list = new ArrayList<>();
        // Argument order matters: old email first, then new. getBytes uses the platform default
        // charset.
        list.add(oldEmail.getBytes());
        list.add(newEmail.getBytes());
        engine.sendSyncList("update_email", list);
    }
}
