/*
 * Handles the reply to an email update for UpdateEmailFragment: it hides the progress dialog and
 * keyboard, sets the response message from result_text, and toasts it. Only a successful response
 * whose result entry is Boolean TRUE also stores the new email and finishes the activity.
 */
package app.profile;

import com.melvodex.base.network.engine.EngineResponse;

import rx.Subscriber;

import app.util.KeyboardUtils;
import app.util.ToastUtils;

public final class UpdateEmailSubscriber extends Subscriber<EngineResponse> {
    public final String newEmail;
    public final UpdateEmailFragment fragment;

    public UpdateEmailSubscriber(UpdateEmailFragment fragment, String newEmail) {
        this.fragment = fragment;
        this.newEmail = newEmail;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable th) {
        // Errors only hide the dialog; no toast is shown and the form stays open.
        this.fragment.progressDialog.hide();
    }

    @Override
    public final void onNext(EngineResponse response) {
        UpdateEmailFragment fragment = this.fragment;
        fragment.progressDialog.hide();
        KeyboardUtils.hideKeyboard(fragment.activity);
        // The forum's answer says whether the address changed; its text is the message.
        java.util.Map<?, ?> answer = response.getResponse() instanceof java.util.Map ? (java.util.Map<?, ?>) response.getResponse() : new java.util.HashMap<>();
        response.setErrorMessage(com.melvodex.base.network.action.ForumCallbackHolder.text(answer.get("result_text")));
        if (response.isSuccess() && Boolean.TRUE.equals(answer.get("result"))) {
            ToastUtils.show(fragment.activity, response.getErrorMessage());
            fragment.forumStatus.setRegisterEmail(this.newEmail);
            fragment.activity.finish();
        } else {
            ToastUtils.show(fragment.activity, response.getErrorMessage());
        }

    }
}
