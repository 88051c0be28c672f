/*
 * Runs an email search as an Rx emitter action. call receives the Emitter, copies the stored
 * parameters into a string map and posts them as a form. UserSearchCallback then pushes the parsed
 * result into that same emitter.
 */
package emailinvite;

import android.content.Context;

import com.melvodex.base.network.action.OkTkAjaxAction;

import java.util.HashMap;
import java.util.Map;

import rx.Emitter;
import rx.functions.Action1;

public final class EmailSearchAction implements Action1 {
    public final InviteSender host;
    public final HashMap params;

    public EmailSearchAction(InviteSender host, HashMap params) {
        this.host = host;
        this.params = params;
    }

    @Override
    public final void call(Object o) {
        final Emitter emitter = (Emitter) o;
        OkTkAjaxAction action = new OkTkAjaxAction(host.context);

        UserSearchCallback callback = new UserSearchCallback(this, emitter);

        HashMap<String, String> params = new HashMap<>();
        // A null parameter map still sends the request, with an empty form.
        if (this.params != null) {
            for (Object m : this.params.entrySet()) {
                Map.Entry entry = (Map.Entry) m;
                try {
                    // Each value is sent as its toString. An entry with a non-String key or a null
                    // value throws here and is silently left out of the form.
                    params.put((String) entry.getKey(), entry.getValue().toString());
                } catch (Exception e) {
                }
            }
        }
        action.postForm("https://api.service.example/api/emails/search", params, callback);
    }
}
