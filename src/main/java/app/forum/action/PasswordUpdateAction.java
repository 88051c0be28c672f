/*
 * Posts a password-change request when run as an Rx emitter action, merging the caller's
 * parameters into the builder's base map and handing the emitter to PasswordUpdateCallback.
 */
package app.forum.action;

import java.util.HashMap;

import com.melvodex.base.network.action.AjaxClient;

import androidx.room.u_2;

import rx.Emitter;
import rx.functions.Action1;

public final class PasswordUpdateAction implements Action1 {
    public PasswordUpdateAction(AccountUpdateHelper helper, HashMap<String, String> params) {
        this.helper = helper;
        this.params = params;
    }

    public final AccountUpdateHelper helper;
    public final HashMap<String, String> params;

    @Override
    public void call(Object o) {
        Emitter emitter = (Emitter) o;

        AjaxClient client = new AjaxClient(helper.context);
        u_2 paramsBuilder = u_2.b(helper.context);
        paramsBuilder.c(true, true);
        HashMap<String, String> params = (HashMap) paramsBuilder.a();
        // putAll lets caller values replace base entries with the same key; the field is read
        // through this because the local map shadows it.
        params.putAll(this.params);
        client.postForm("https://apis.forum-service.example/api/user/password/update", params,
                new PasswordUpdateCallback(this, emitter));
    }
}
