/*
 * Shows a password-change form for the current forum account and submits it. onCreateView finds
 * the inputs; onActivityCreated, which runs after it, reads the host activity and its forum
 * status, hides the old-password field on SSO-registered forums and wires the update button. A tap
 * validates the fields, then runs either the SSO or the plain update action on the io scheduler,
 * with a progress dialog up until the answer arrives on the main thread. The screen closes on a
 * successful change or when the up arrow is tapped.
 */
package profile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineResponse;

import app.account.AccountRequestContext;
import app.account.SsoUpdatePasswordAction;
import app.account.UpdatePasswordAction;
import app.base2.BaseFragment;
import app.base2.ForumActivity;
import app.util.StringUtils;
import app.util.ToastUtils;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Changes the forum account's password: the old one, the new one and its confirmation. Forums that
 * sign in through the app account send the account's token and proof instead of the old password.
 * The forum's answer is shown; on success the screen closes.
 */
public class UpdatePasswordFragment extends BaseFragment {
    public EditText oldPasswordInput;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    public View updateButton;
    /**
     * Built once in onActivityCreated and reused for every submit; both onNext and onError dismiss
     * it.
     */
    public ProgressDialog progressDialog;
    public ForumActivity activity;
    public ForumStatus forumStatus;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(com.melvodex.volvocarsclub.R.layout.layout_forum_update_password, viewGroup, false);
        oldPasswordInput = view.findViewById(com.melvodex.volvocarsclub.R.id.forum_update_password_old_et);
        newPasswordInput = view.findViewById(com.melvodex.volvocarsclub.R.id.forum_update_password_new_et);
        confirmPasswordInput = view.findViewById(com.melvodex.volvocarsclub.R.id.forum_update_password_confirm_et);
        updateButton = view.findViewById(com.melvodex.volvocarsclub.R.id.forum_update_password_btn);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires a ForumActivity host and throws ClassCastException otherwise;
        // forumStatus read from it decides the SSO branch for this screen.
        activity = (ForumActivity) getActivity();
        forumStatus = activity.getForumStatus();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(com.melvodex.iap.R.string.tapatalkid_progressbar));
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(com.melvodex.iap.R.string.update_password_title);
        }
        // Captured once as final for the click handler; with it the old password is neither shown,
        // checked nor sent.
        final boolean sso = forumStatus.isSsoRegister();
        oldPasswordInput.setVisibility(sso ? View.GONE : View.VISIBLE);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPassword = androidx.fragment.app.TextViewUtils.getText(oldPasswordInput);
                String newPassword = androidx.fragment.app.TextViewUtils.getText(newPasswordInput);
                String confirmPassword = androidx.fragment.app.TextViewUtils.getText(confirmPasswordInput);
                // The old password is required only off SSO, and any empty field gives one shared
                // toast and sends nothing. Example: on an SSO forum with the old field empty and
                // the new and confirm fields filled, the check passes.
                if ((!sso && StringUtils.isEmpty(oldPassword)) || StringUtils.isEmpty(newPassword) || StringUtils.isEmpty(confirmPassword)) {
                    ToastUtils.showToastResId(activity, com.melvodex.iap.R.string.tapatalkid_confirmpassword_empty);
                    return;
                }
                // Exact, case-sensitive comparison: "abc" against "ABC" fails here with the
                // mismatch toast.
                if (!newPassword.equals(confirmPassword)) {
                    ToastUtils.showToastResId(activity, com.melvodex.volvocarsclub.R.string.confirm_password_error);
                    return;
                }
                AccountRequestContext requestContext = new AccountRequestContext(activity, forumStatus);
                // Both actions emit through an Emitter with BUFFER backpressure; the SSO action
                // takes only the new password.
                Observable<EngineResponse> call = sso
                        ? Observable.create(new SsoUpdatePasswordAction(requestContext, newPassword), Emitter.BackpressureMode.BUFFER)
                        : Observable.create(new UpdatePasswordAction(requestContext, oldPassword, newPassword), Emitter.BackpressureMode.BUFFER);
                // Shown before subscribing so it covers the whole request.
                progressDialog.show();
                // The request runs on the io scheduler; its answer is observed on the main thread,
                // where the dialog and toasts can be touched.
                call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .compose(UpdatePasswordFragment.this.<EngineResponse>bindToLifecycle())
                        .subscribe(new Subscriber<EngineResponse>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed request only closes the dialog; no toast appears and
                                // the form stays filled for another try.
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onNext(EngineResponse response) {
                                progressDialog.dismiss();
                                // The forum's answer says whether the password changed; its text is the message.
                                java.util.Map<?, ?> answer = response.getResponse() instanceof java.util.Map ? (java.util.Map<?, ?>) response.getResponse() : new java.util.HashMap<>();
                                // The result text is shown whatever the outcome, so a refused
                                // change also gets the forum's message.
                                ToastUtils.showShortToast(activity, com.melvodex.base.network.action.ForumCallbackHolder.text(answer.get("result_text")));
                                // Both must hold: the response reports success and the answer's
                                // result is Boolean true. A string "true" or a missing key keeps
                                // the screen open.
                                if (response.isSuccess() && Boolean.TRUE.equals(answer.get("result"))) {
                                    activity.finish();
                                }
                            }
                        });
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onActivityCreated finishes the whole activity rather than
        // popping only this fragment.
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
