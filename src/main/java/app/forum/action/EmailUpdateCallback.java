/*
 * Turns the email-update response into an UpdateResult, pushes it to the emitter and then
 * completes, on success and on error alike. Messages come from the helper's context: a
 * confirmation naming the email when the server accepts, the server description when it refuses,
 * and a generic network error when parsing fails, the request errors, or the description is empty.
 */
package app.forum.action;

import com.melvodex.iap.R;

import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.engine.ParsedResponse;

import app.util.StringUtils;

import rx.Emitter;

public final class EmailUpdateCallback extends AjaxClient.ResultCallback {
    public EmailUpdateCallback(EmailUpdateAction parent, Emitter emitter) {
        this.parent = parent;
        this.emitter = emitter;
    }

    public final EmailUpdateAction parent;
    public final Emitter emitter;

    @Override
    public void onSuccess(Object result) {
        ParsedResponse r = ParsedResponse.parse(result);
        AccountUpdateHelper.UpdateResult res = new AccountUpdateHelper.UpdateResult();
        if (r == null) {
            res.success = false;
            res.message = parent.helper.context.getString(R.string.network_error);
        } else {
            if (r.success) {
                res.success = true;
                // Only the remainder after dividing by 10000 is kept: a code of 40123 becomes 123,
                // and a negative code keeps its sign, so -20042 becomes -42.
                res.code = r.code % 10000;
                res.message = parent.helper.context.getString(R.string.confirmation_email_send, parent.email);
            } else {
                res.success = false;
                res.code = r.code % 10000;
                // An empty description falls back to the network-error text, so the message is
                // never blank.
                res.message = StringUtils.isEmpty(r.description) ?
                        parent.helper.context.getString(R.string.network_error) : r.description;
            }
        }

        emitter.onNext(res);
        emitter.onCompleted();
    }

    @Override
    public void onError(Exception e) {
        AccountUpdateHelper.UpdateResult res = new AccountUpdateHelper.UpdateResult();
        res.success = false;
        // The code stays 0 because no server response exists.
        res.message = parent.helper.context.getString(R.string.network_error);

        emitter.onNext(res);
        emitter.onCompleted();
    }
}
