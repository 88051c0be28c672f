/*
 * Shows a form for changing the registered email, with a password field and a new-address field.
 * onCreateView binds the views. onActivityCreated takes the ForumActivity and its ForumStatus,
 * prepares the progress dialog, the action bar and the footer tip, and installs the button
 * handler. The handler validates the input, runs UpdateEmailAction on an IO thread and delivers
 * the response on the main thread to UpdateEmailSubscriber, which closes the dialog and toasts the
 * result. The subscription is bound to the fragment's lifecycle, and the up button finishes the
 * activity.
 */
package app.profile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.iap.R;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.account.AccountRequestContext;
import app.account.UpdateEmailAction;
import app.base.ForumBase;
import app.base2.ForumActivity;
import app.follow2.AppUtils;
import app.util.KeyboardUtils;
import app.util.ThemeDrawables;
import app.util.ToastUtils;

public class UpdateEmailFragment extends ForumBase {
    public View updateButton;
    public EditText oldPasswordInput;
    public EditText emailInput;
    public TextView tipText;
    /**
     * Built in onActivityCreated, shown when a request starts and hidden by UpdateEmailSubscriber.
     */
    public ProgressDialog progressDialog = null;
    public ForumActivity activity;
    public ForumStatus forumStatus;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View updateEmailView = layoutInflater.inflate(com.melvodex.volvocarsclub.R.layout.layout_forum_update_email, viewGroup, false);
        this.oldPasswordInput = updateEmailView.findViewById(com.melvodex.volvocarsclub.R.id.forum_update_email_old_pwd_et);
        this.emailInput = updateEmailView.findViewById(com.melvodex.volvocarsclub.R.id.forum_update_email_et);
        this.updateButton = updateEmailView.findViewById(com.melvodex.volvocarsclub.R.id.forum_update_email_btn);
        this.tipText = updateEmailView.findViewById(com.melvodex.volvocarsclub.R.id.forum_update_email_tip_tv);
        return updateEmailView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires a ForumActivity host; the click handler and UpdateEmailSubscriber both
        // read activity and forumStatus.
        this.activity = (ForumActivity) this.getActivity();
        this.forumStatus = this.activity.getForumStatus();
        this.progressDialog = new ProgressDialog(activity);
        this.progressDialog.setMessage(activity.getString(R.string.tapatalkid_progressbar));
        ActionBar actionBar = this.activity.getSupportActionBar();

        // The up arrow and title are only set when the host has an action bar.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(activity.getResources().getString(R.string.update_email));
        }

        String tip = activity.getString(R.string.forum_register_bottom_tip,
                this.forumStatus.melvodexForum.getHostUrl());
        this.tipText.setText(tip);
        this.updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String oldPassword = androidx.fragment.app.TextViewUtils.getText(oldPasswordInput);

                final String newEmail = androidx.fragment.app.TextViewUtils.getText(emailInput);
                // A request is only sent when isAnyEmpty rejects neither field; otherwise a toast
                // is shown and nothing else happens.
                if (AppUtils.isAnyEmpty(new String[]{oldPassword, newEmail})) {
                    ToastUtils.show(activity, activity.getString(R.string.tapatalkid_usernameorpassword_empty));
                } else if (newEmail.equals(forumStatus.getRegisterEmail())) {
                    ToastUtils.show(activity, activity.getString(R.string.email_same_error));
                } else {
                    // A new request context is built for each submit.
                    AccountRequestContext requestContext = new AccountRequestContext(activity, forumStatus);
                    // BUFFER keeps emissions until the subscriber takes them. The action runs on
                    // an IO thread, results come back on the main thread, and bindToLifecycle ties
                    // the subscription to the fragment.
                    Observable.create(new UpdateEmailAction(requestContext, oldPassword, newEmail), Emitter.BackpressureMode.BUFFER)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .compose(UpdateEmailFragment.this.bindToLifecycle())
                            .subscribe(new UpdateEmailSubscriber(UpdateEmailFragment.this, newEmail));
                    // The dialog is shown after subscribing, but results are posted to the main
                    // thread, which this click is still using, so the response cannot arrive
                    // before show().
                    KeyboardUtils.hideKeyboard(activity);
                    progressDialog.show();
                }
            }
        });
        this.updateButton.setBackground(ThemeDrawables.getButtonStateDrawable(this.activity));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled above arrives as android.R.id.home and closes the whole activity.
        if (item.getItemId() == android.R.id.home) {
            this.activity.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
