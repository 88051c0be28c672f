/*
 * Posts an email-change request when run as an Rx emitter action, then hands the emitter to
 * EmailUpdateCallback, which emits one UpdateResult and completes.
 */
package app.forum.action;

import java.util.HashMap;

import com.melvodex.base.network.action.AjaxClient;

import androidx.room.u_2;

import rx.Emitter;
import rx.functions.Action1;

public final class EmailUpdateAction implements Action1 {
    public EmailUpdateAction(AccountUpdateHelper helper, String email) {
        this.helper = helper;
        this.email = email;
    }

    public final AccountUpdateHelper helper;
    public final String email;

    @Override
    public void call(Object o) {
        // The raw Action1 receives the emitter as an untyped argument, so it is cast here.
        Emitter emitter = (Emitter) o;

        AjaxClient client = new AjaxClient(helper.context);
        u_2 paramsBuilder = u_2.b(helper.context);
        paramsBuilder.c(true, true);
        // The base parameter map is extended with the new email before posting; a base entry
        // already named email would be replaced.
        HashMap<String, String> params = (HashMap) paramsBuilder.a();
        params.put("email", email);
        client.postForm("https://apis.forum-service.example/api/user/email/update",
                params, new EmailUpdateCallback(this, emitter));
    }
}
