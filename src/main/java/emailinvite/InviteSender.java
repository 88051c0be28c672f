/*
 * Sends email invitations. It builds request parameters from the context and adds the contact
 * emails and the sender's username and email. It then posts them as a form to the invite API, with
 * a callback that ignores the reply.
 */
package emailinvite;

import android.content.Context;

import androidx.room.u_2;

import com.melvodex.base.network.action.OkTkAjaxAction;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class InviteSender {
    public final Context context;

    public InviteSender(Context context) {
        this.context = context;
    }

    public final void sendInvite(String contactEmails, String username, String email) {
        Context context = this.context;
        u_2 params = u_2.b(context);
        params.d();
        params.e();
        HashMap requestParams = params.a();
        requestParams.put("emails", contactEmails);
        requestParams.put("sender_username", username);
        requestParams.put("sender_email", email);
        OkTkAjaxAction okTkAjaxAction = new OkTkAjaxAction(context);
        InviteResponseCallback resultCallback = new InviteResponseCallback();
        final HashMap<String, String> map =  new HashMap<>();
        // Each parameter is converted to a String pair. An entry whose key isn't a String, or
        // whose value is null, throws and is skipped instead of failing the request.
        for (Map.Entry entry : (Set<Map.Entry>) requestParams.entrySet()) {
            try {
                map.put((String) entry.getKey(), entry.getValue().toString());
            } catch (final Exception e) {
                continue;
            }
        }
        okTkAjaxAction.postForm("https://apis.melvodex.com/api/email/invite", map, resultCallback);
    }
}
