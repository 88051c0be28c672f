/*
 * Shows a password-change or email form, chosen by the view_type extra: 1 shows new and confirm
 * password, 2 adds the old password, 3 shows only the email field filled from UserPrefs, and any
 * other value keeps the layout's default visibility. The save button is handled by
 * SaveClickListener. savePassword validates the password fields and, if they pass, hands a
 * PasswordUpdateAction to submitRequest. submitRequest runs it on the IO scheduler behind a
 * progress dialog and reports the server result on the main thread. onCreate also records the
 * sign-in provider and its current token for savePassword to send.
 */
package com.syledor.tapatalkpro.settings;

import app.forum.action.AccountUpdateHelper;
import app.forum.action.PasswordUpdateAction;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.TextViewUtils;

import app.follow2.AppUtils;
import app.follow2.ThemeUtil;
import app.base2.BaseActivity;
import cache.CacheDirectories;
import app.settings.FacebookAccessTokenTracker;
import app.settings.SaveClickListener;
import app.util.StringUtils;
import app.util.ToastUtils;
import account.session.UserPrefs;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.melvodex.base.config.TIDSignActionType;
import com.melvodex.iap.R;

import java.util.HashMap;

import rx.Emitter;
import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateTTIDPwdEmailActivity extends BaseActivity {

    /**
     * Read from the view_type extra, defaulting to 2 (the old-password form) when the intent lacks
     * the extra.
     */
    public int viewType;
    public UpdateTTIDPwdEmailActivity self;
    public View oldPasswordLayout;
    public EditText oldPasswordEdit;
    public View newPasswordLayout;
    public EditText newPasswordEdit;
    public View confirmPasswordLayout;
    public EditText confirmPasswordEdit;
    public View emailLayout;
    public EditText emailEdit;

    public ProgressDialog progressDialog4;

    /**
     * These stay empty unless the stored sign-in type is Facebook or Google and a token is
     * available; savePassword sends them as they are.
     */
    public String oauthToken = "";
    public String oauthBy = "";
    public String email = "";
    public CallbackManager facebookCallbackManager;
    public FacebookAccessTokenTracker accessTokenTracker;

    // With an OAuth sign-in no old password is needed; the OAuth token is sent instead
    public static void savePassword(UpdateTTIDPwdEmailActivity activity, boolean withOAuth) {
        String oldPassword = TextViewUtils.getText(activity.oldPasswordEdit);
        String newPassword = TextViewUtils.getText(activity.newPasswordEdit);
        String confirmPassword = TextViewUtils.getText(activity.confirmPasswordEdit);
        // The checks run in order and only the first failure is toasted: empty fields (the old
        // password counts only without OAuth), then mismatch, then length. Example: new and
        // confirm both abc12 pass the match check but fail length since 5 <= 5, so six characters
        // is the minimum.
        if (StringUtils.isEmpty(newPassword) || StringUtils.isEmpty(confirmPassword)
                || (!withOAuth && StringUtils.isEmpty(oldPassword))) {
            ToastUtils.showToastResId(activity.self, R.string.tapatalkid_confirmpassword_empty);
        } else if (!confirmPassword.equals(newPassword)) {
            ToastUtils.showToastResId(activity.self, R.string.confirm_password_error);
        } else if (newPassword.length() <= 5 || confirmPassword.length() <= 5) {
            ToastUtils.showToastResId(activity.self, R.string.tapatalkid_password_length);
        } else if (!newPassword.equals(confirmPassword)) {
            ToastUtils.showToastResId(activity.self, R.string.tapatalkid_passwordandconfirm);
        } else {
            AccountUpdateHelper request = new AccountUpdateHelper(activity.self);
            HashMap<String, String> params = new HashMap<>();
            if (withOAuth) {
                // Only password values pass through CacheDirectories.encode; oauth_by, oauth_token
                // and email are sent exactly as onCreate stored them.
                params.put("new_password", CacheDirectories.encode(newPassword));
                params.put("oauth_by", activity.oauthBy);
                params.put("oauth_token", activity.oauthToken);
                params.put("email", activity.email);
            } else {
                params.put("old_password", CacheDirectories.encode(oldPassword));
                params.put("new_password", CacheDirectories.encode(newPassword));
            }
            // BUFFER backpressure queues emitted results instead of dropping them.
            activity.submitRequest(Observable.create(new PasswordUpdateAction(request, params),
                    Emitter.BackpressureMode.BUFFER));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeUtil.applyActivityTheme(this);
        super.onCreate(savedInstanceState);
        self = this;
        setContentView(com.melvodex.volvocarsclub.R.layout.activity_change_pw_email);
        Intent intent = getIntent();
        if (intent != null) {
            viewType = intent.getIntExtra("view_type", 2);
        }

        setupToolbar((Toolbar) findViewById(com.melvodex.volvocarsclub.R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // The title reads Email only for type 3; every other type, including unknown ones, is
            // titled Password.
            actionBar.setTitle(viewType == 3 ? R.string.email : R.string.password);
        }

        oldPasswordLayout = findViewById(com.melvodex.volvocarsclub.R.id.layout_old_password);
        newPasswordLayout = findViewById(com.melvodex.volvocarsclub.R.id.layout_new_password);
        confirmPasswordLayout = findViewById(com.melvodex.volvocarsclub.R.id.layout_confirm_password);
        emailLayout = findViewById(com.melvodex.volvocarsclub.R.id.layout_email);
        oldPasswordEdit = findViewById(com.melvodex.volvocarsclub.R.id.et_old_password);
        newPasswordEdit = findViewById(com.melvodex.volvocarsclub.R.id.et_new_password);
        confirmPasswordEdit = findViewById(com.melvodex.volvocarsclub.R.id.et_confirm_password);
        emailEdit = findViewById(com.melvodex.volvocarsclub.R.id.et_email);
        saveButton = findViewById(com.melvodex.volvocarsclub.R.id.tv_save);
        if (viewType == 1) {
            oldPasswordLayout.setVisibility(View.GONE);
            newPasswordLayout.setVisibility(View.VISIBLE);
            confirmPasswordLayout.setVisibility(View.VISIBLE);
            emailLayout.setVisibility(View.GONE);
        } else if (viewType == 2) {
            oldPasswordLayout.setVisibility(View.VISIBLE);
            newPasswordLayout.setVisibility(View.VISIBLE);
            confirmPasswordLayout.setVisibility(View.VISIBLE);
            emailLayout.setVisibility(View.GONE);
        } else if (viewType == 3) {
            oldPasswordLayout.setVisibility(View.GONE);
            newPasswordLayout.setVisibility(View.GONE);
            confirmPasswordLayout.setVisibility(View.GONE);
            emailLayout.setVisibility(View.VISIBLE);
            UserPrefs userPrefs = UserPrefs.getInstance();
            emailEdit.setText(userPrefs.getEmail());
        }
        saveButton.setOnClickListener(new SaveClickListener(this));
        // Built once here and reused by every submitRequest call, so it must exist before the
        // first save.
        progressDialog4 = new ProgressDialog(self);
        progressDialog4.setMessage(self.getString(R.string.tapatalkid_progressbar));
        // The stored login type defaults to SIGN_IN when unset; Enum.valueOf throws if the stored
        // text names no TIDSignActionType constant.
        TIDSignActionType signInType = TIDSignActionType.valueOf(
                UserPrefs.getInstance().prefs.getString(
                        "tapatalkid_login_type", TIDSignActionType.SIGN_IN.toString()));
        email = UserPrefs.getInstance().getEmail();
        if (signInType == TIDSignActionType.FACEBOOK_CONNECT) {
            oauthBy = "facebook";
            // The callback manager must exist for onActivityResult to pass results to it; the
            // token tracker is stopped in onDestroy.
            facebookCallbackManager = CallbackManager.Factory.create();
            accessTokenTracker = new FacebookAccessTokenTracker(this);
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken != null) {
                oauthToken = accessToken.getToken();
            }
        } else if (signInType == TIDSignActionType.GOOGLE_CONNECT) {
            oauthBy = "google";
            // If no Google account has signed in, oauthToken stays empty.
            GoogleSignInAccount googleAccount = GoogleSignIn.getLastSignedInAccount(self);
            if (googleAccount != null) {
                oauthToken = googleAccount.getIdToken();
            }
        }
    }

    public final void submitRequest(Observable<AccountUpdateHelper.UpdateResult> networkCall) {
        // The dialog is shown before subscribing and dismissed on error or on each result;
        // onCompleted does nothing.
        progressDialog4.show();
        networkCall.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(self.bindToLifecycle())
                .subscribe(new Observer<AccountUpdateHelper.UpdateResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On error the dialog closes with no message and the screen stays open.
                        progressDialog4.dismiss();
                    }

                    @Override
                    public void onNext(AccountUpdateHelper.UpdateResult passwordResponse) {
                        progressDialog4.dismiss();
                        // Code 1140 shows a fixed old-password error string; any other code shows
                        // the server's message text, including on success.
                        if (passwordResponse.code == 1140) {
                            ToastUtils.showShortToast(self, self.getString(R.string.old_password_error));
                        } else {
                            String msg = passwordResponse.message;
                            ToastUtils.showShortToast(self, msg);
                        }
                        if (passwordResponse.success) {
                            // Only the password forms set RESULT_OK, which the settings screen
                            // acts on; the email form just closes.
                            if (viewType  == 1 || viewType == 2) setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }
                });
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (facebookCallbackManager != null) {
            // Null unless the Facebook branch ran in onCreate, so other sign-in types skip
            // forwarding.
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (accessTokenTracker != null) {
            // Null unless the Facebook branch ran in onCreate.
            accessTokenTracker.stopTracking();
        }
    }

    public static void start(Activity activity, int viewType) {
        Intent intent = new Intent(activity, UpdateTTIDPwdEmailActivity.class);
        intent.putExtra("view_type", viewType);
        // Password screens are started for a result with 10001, matching
        // MelvodexAccountSettingsActivity.onActivityResult. The email screen expects no result.
        if (viewType == 1 || viewType == 2) {
            activity.startActivityForResult(intent, 10001);
        } else {
            activity.startActivity(intent);
        }
        // The entry transition is applied after either launch path.
        AppUtils.overridePendingTransitionIn(activity);
    }

    /**
     * Found in onCreate from tv_save and wired to SaveClickListener.
     */
    public View saveButton;
}
