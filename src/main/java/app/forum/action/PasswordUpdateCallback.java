/*
 * Converts the password-update response into an UpdateResult for the emitter and then completes.
 * Success carries a changed-password message, and refusal carries the server description or a
 * network-error fallback. A request error emits null instead of a result, so subscribers see
 * either an UpdateResult or null.
 */
package app.forum.action;

import com.melvodex.iap.R;

import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.engine.ParsedResponse;

import app.util.StringUtils;

import rx.Emitter;

public final class PasswordUpdateCallback extends AjaxClient.ResultCallback {
    public PasswordUpdateCallback(PasswordUpdateAction parent, Emitter emitter) {
        this.parent = parent;
        this.emitter = emitter;
    }

    public final PasswordUpdateAction parent;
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
                // This uses the same reduction as the email flow: 10250 becomes 250.
                res.code = r.code % 10000;
                res.message = parent.helper.context.getString(R.string.tapatalkid_changepassword_success_and_login_agin);
            } else {
                res.success = false;
                res.code = r.code % 10000;
                res.message = StringUtils.isEmpty(r.description) ?
                        parent.helper.context.getString(R.string.network_error) : r.description;
            }
        }

        emitter.onNext(res);
        emitter.onCompleted();
    }

    @Override
    public void onError(Exception e) {
        // Unlike the email callback, no UpdateResult is built here; null goes out before
        // completion.
        emitter.onNext(null);
        emitter.onCompleted();
    }
}
