/*
 * Checks the two password inputs of the reset dialog, then runs SsoUpdatePasswordAction on the io
 * scheduler with the new password. The result is observed on the main thread by a
 * ChangePasswordSubscriber given the same fragment. A failed check shows a toast and returns
 * before any request or progress dialog is started.
 */
package app.profile;

import android.content.DialogInterface;
import android.widget.EditText;

import app.account.SsoUpdatePasswordAction;
import app.util.StringUtils;
import app.util.ToastUtils;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The new-password dialog's OK: the two inputs must be filled and equal; then update_password is
 * sent with the account's token and proof in place of the old password.
 */
public final class ResetPasswordClickListener implements DialogInterface.OnClickListener {

    public final ForgetPasswordFragment fragment;
    public final EditText newPasswordInput;
    public final EditText confirmPasswordInput;

    public ResetPasswordClickListener(ForgetPasswordFragment fragment, EditText newPasswordInput, EditText confirmPasswordInput) {
        this.fragment = fragment;
        this.newPasswordInput = newPasswordInput;
        this.confirmPasswordInput = confirmPasswordInput;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The passwords are not trimmed, unlike the user name in ResetClickListener. Leading and
        // trailing spaces are kept and count in the comparison.
        String newPassword = androidx.fragment.app.TextViewUtils.getText(newPasswordInput);
        String confirmPassword = androidx.fragment.app.TextViewUtils.getText(confirmPasswordInput);
        // The empty check comes first, so two empty inputs get the "confirm password empty"
        // message rather than passing as equal.
        if (StringUtils.isEmpty(newPassword) || StringUtils.isEmpty(confirmPassword)) {
            ToastUtils.showToastResId(fragment.forumActivity, com.melvodex.iap.R.string.tapatalkid_confirmpassword_empty);
            return;
        }
        // String.equals is exact and case-sensitive: "Secret1" and "secret1" are rejected.
        if (!newPassword.equals(confirmPassword)) {
            ToastUtils.showToastResId(fragment.forumActivity, com.melvodex.volvocarsclub.R.string.confirm_password_error);
            return;
        }
        fragment.progressDialog.show();
        Observable.create(new SsoUpdatePasswordAction(fragment.presenter, newPassword), Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChangePasswordSubscriber(fragment));
    }
}
