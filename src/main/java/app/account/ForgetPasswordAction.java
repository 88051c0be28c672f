/*
 * Sends a forget_password request each time it is subscribed. The user name always goes first as
 * bytes; on SSO-registered forums with a stored token, the token and an encoded proof string
 * follow. VerifyUserCallback turns the engine's reply into one VerifyResult on the emitter.
 */
package app.account;

import android.text.TextUtils;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import account.session.UserPrefs;
import cache.CacheDirectories;
import rx.Emitter;
import rx.functions.Action1;

public final class ForgetPasswordAction implements Action1<Emitter<AccountRequestContext.VerifyResult>> {
    public final AccountRequestContext params;
    public final String userName;

    public ForgetPasswordAction(AccountRequestContext params, String userName) {
        this.params = params;
        this.userName = userName;
    }

    @Override
    public void call(Emitter<AccountRequestContext.VerifyResult> emitter) {
        AbstractEngineCallback listener =  new VerifyUserCallback(emitter);
        MelvodexEngine engine = new MelvodexEngine(listener, params.forumStatus, params.context, null);
        ArrayList<Object> list = new ArrayList<>();
        // getBytes uses the platform default charset.
        list.add(userName.getBytes());
        // Both conditions must hold, or only the user name is sent. The proof string joins forum
        // id, auid and email with '|' before encoding, e.g. forum 12 and auid 345 give 12|345|
        // followed by the stored email.
        if (params.forumStatus.isSsoRegister() && !TextUtils.isEmpty(UserPrefs.getInstance().getToken())) {
            list.add(UserPrefs.getInstance().getToken());
            String proveStr = params.forumStatus.getForumId() + "|" + UserPrefs.getInstance().getAuid() + "|" + UserPrefs.getInstance().getEmail();
            proveStr = CacheDirectories.encode(proveStr);
            list.add(proveStr);
        }
        engine.sendSyncList("forget_password", list);
    }
}
