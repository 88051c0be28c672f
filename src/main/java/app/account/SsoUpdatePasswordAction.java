/*
 * Sends an update_password request for SSO accounts each time it is subscribed. It sends the new
 * password as bytes, the stored token, and an encoded proof of forum id, auid and email.
 * SsoUpdatePasswordCallback passes the engine reply to the emitter unchanged.
 */
package app.account;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import account.session.UserPrefs;
import cache.CacheDirectories;
import rx.Emitter;
import rx.functions.Action1;

public final class SsoUpdatePasswordAction implements Action1<Emitter<EngineResponse>> {
    public final AccountRequestContext params;
    public final String newPassword;

    public SsoUpdatePasswordAction(AccountRequestContext params, String newPassword) {
        this.params = params;
        this.newPassword = newPassword;
    }

    @Override
    public void call(Emitter<EngineResponse> emitter) {
        AbstractEngineCallback listener =  new SsoUpdatePasswordCallback(emitter);
        MelvodexEngine engine = new MelvodexEngine(listener, params.forumStatus, params.context, null);
        ArrayList<Object> list = new ArrayList<>();
        list.add(newPassword.getBytes());
        list.add(UserPrefs.getInstance().getToken());
        // Values are joined by '|' before encoding, e.g. forum 12 and auid 345 give 12|345|
        // followed by the stored email.
        String proveStr = params.forumStatus.getForumId() + "|" + UserPrefs.getInstance().getAuid() + "|" + UserPrefs.getInstance().getEmail();
        proveStr = CacheDirectories.encode(proveStr);
        list.add(proveStr);
        engine.sendSyncList("update_password", list);
    }
}
