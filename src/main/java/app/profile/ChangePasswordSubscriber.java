/*
 * Reports the result of an RxJava request to a ForgetPasswordFragment by closing its progress
 * dialog, showing a toast and finishing the hosting activity. It reads the fragment's
 * progressDialog and forumActivity, so onActivityCreated must have set them before anything is
 * emitted.
 */
package app.profile;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.iap.R;

import rx.Subscriber;

import app.util.ToastUtils;

public final class ChangePasswordSubscriber extends Subscriber<EngineResponse> {
    public final ForgetPasswordFragment fragment;

    public ChangePasswordSubscriber(ForgetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable e) {
        // A failure while dismissing is swallowed, and on error the activity is not finished.
        try {
            this.fragment.progressDialog.dismiss();
        } catch (Exception ignored) {
        }

    }

    @Override
    public final void onNext(EngineResponse response) {
        ForgetPasswordFragment fragment = this.fragment;

        try {
            fragment.progressDialog.dismiss();
            if (response.isSuccess()) {
                ToastUtils.show(fragment.forumActivity.getResources().getString(R.string.tapatalkid_changepassword_success));
            } else {
                ToastUtils.show(response.getErrorMessage());
            }

            // This runs after both the success toast and the error toast, so any response closes
            // the screen.
            fragment.forumActivity.finish();
        } catch (Exception ignored) {
        }

    }
}
