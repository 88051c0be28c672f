/*
 * Sends an update_password request with the old password and then the new one, both as bytes, each
 * time it is subscribed. Unlike the SSO variant, it sends no token or proof string.
 * UpdatePasswordCallback emits the raw engine response.
 */
package app.account;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

public final class UpdatePasswordAction implements Action1<Emitter<EngineResponse>> {
    public final AccountRequestContext params;
    public final String oldPassword;
    public final String newPassword;

    public UpdatePasswordAction(AccountRequestContext params, String oldPassword, String newPassword) {
        this.params = params;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public void call(Emitter<EngineResponse> emitter) {
        AbstractEngineCallback listener =  new UpdatePasswordCallback(emitter);
        MelvodexEngine engine = new MelvodexEngine(listener, params.forumStatus, params.context, null);
        ArrayList<Object> list = new ArrayList<>();
        // A new engine is built for each subscription, so each subscribe sends its own request.
        list.add(oldPassword.getBytes());
        list.add(newPassword.getBytes());
        engine.sendSyncList("update_password", list);
    }
}
