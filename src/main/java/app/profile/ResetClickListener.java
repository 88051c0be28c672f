/*
 * Validates the typed user name, then runs ForgetPasswordAction on the io scheduler and delivers
 * its result on the main thread. The progress dialog is shown before subscribing and dismissed in
 * both onNext and onError, so it does not stay up either way. Only onNext goes on to
 * ForgetPasswordFragment.showResetDialog, which receives the VerifyResult.
 */
package app.profile;

import android.view.View;

import app.account.ForgetPasswordAction;
import app.account.AccountRequestContext;
import app.util.StringUtils;
import app.util.ToastUtils;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The reset button: sends forget_password for the user name in the input and, once the forum
 * answers, shows the new-password dialog (or the forum's error).
 */
public final class ResetClickListener implements View.OnClickListener {

    public final ForgetPasswordFragment fragment;

    public ResetClickListener(ForgetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Trimmed, so a name of only spaces counts as empty and is rejected by the check below.
        String username = androidx.fragment.app.TextViewUtils.getText(fragment.usernameInput).trim();
        if (StringUtils.isEmpty(username)) {
            ToastUtils.showToastResId(fragment.forumActivity, com.melvodex.iap.R.string.tapatalkid_usernameorpassword_empty);
            return;
        }
        fragment.progressDialog.show();
        // BUFFER keeps every value the action emits until the main-thread subscriber takes it.
        Observable.create(new ForgetPasswordAction(fragment.presenter, username), Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AccountRequestContext.VerifyResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only close the progress dialog; nothing else is shown from here.
                        fragment.progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(AccountRequestContext.VerifyResult result) {
                        fragment.progressDialog.dismiss();
                        ForgetPasswordFragment.showResetDialog(fragment, result);
                    }
                });
    }
}
