/*
 * flatMap step that turns a comma-joined email string into an Observable running an
 * EmailSearchAction. Its request parameters are built from the contactsHelper's context, with the
 * emails added under "emails".
 */
package emailinvite;

import androidx.room.u_2;

import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;

import java.util.HashMap;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

public final class InviteEmailsMapper implements Func1 {
    public final EmailContactActivity activity;

    public InviteEmailsMapper(EmailContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object object) {
        String emails = (String) object;
        InviteSender sender = activity.contactsHelper;
        u_2 paramsBuilder = u_2.b(sender.context);
        paramsBuilder.d();
        paramsBuilder.e();
        HashMap params = paramsBuilder.a();
        // The joined string goes in as a single value, e.g. "a,b".
        params.put("emails", emails);

        return Observable.create(new EmailSearchAction(sender, params), Emitter.BackpressureMode.BUFFER);
    }
}
