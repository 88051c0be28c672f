/*
 * Runs a headless Facebook login. It builds a LoginButton in code and triggers its click only when
 * there is no usable current access token. Otherwise it goes straight to refreshing the token. A
 * successful login also leads to the refresh, which shows a spinner and hands the result to a
 * callback built with this activity. Cancel, error and the back key all finish the screen. Login
 * results come back through onActivityResult into the callback manager, which then calls the
 * registered callback.
 */
package com.syledor.tapatalkpro.directory.tapatalklogin.facebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.melvodex.iap.R;

import melvodex.facebooklogin.FacebookTokenRefreshCallback;
import melvodex.facebooklogin.CloseOnClickListener;
import melvodex.facebooklogin.RetryLoginOnClickListener;

public class FacebookLoginActivity extends Activity {

    public CallbackManager callbackManager;
    public static final int requestCode = 0;

    public LoginButton loginButton;

    /**
     * Offers a retry or a cancel for a login that lacked email access; both button listeners are
     * built with the activity.
     */
    public static void showEmailRequiredDialog(final FacebookLoginActivity context) {
        AlertDialog.Builder ab = new AlertDialog.Builder(new ContextThemeWrapper(context, com.melvodex.volvocarsclub.R.style.TkLightStyle))
                .setTitle(R.string.opps)
                .setMessage(context.getString(R.string.facebook_require_email))
                .setPositiveButton(context.getString(R.string.try_again), new RetryLoginOnClickListener(context))
                .setNegativeButton(context.getString(R.string.cancel), new CloseOnClickListener(context));
        ab.create().show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.melvodex.volvocarsclub.R.layout.facebook_oauth_lay);
        callbackManager = CallbackManager.Factory.create();
        // Created in code and never added to the layout; it exists only to drive the login flow
        // through performClick.
        loginButton = new LoginButton(this);
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public final void onSuccess(final LoginResult result) {
                AccessToken token = result.getAccessToken();
                requestAccessToken();
            }

            @Override
            public final void onCancel() {
                finish();
            }

            @Override
            public final void onError(FacebookException e) {
                finish();
            }
        });

        // Constructed only for its side effect of starting profile tracking; the instance is not
        // kept.
        new FacebookProfileTracker();

        loginButton.setReadPermissions("email", "public_profile");
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A token with an empty permission set is treated as not logged in, which forces a fresh
        // login.
        boolean isLoggedIn = accessToken != null && !accessToken.getPermissions().isEmpty();
        if (!isLoggedIn) {
            loginButton.performClick();
        } else {
            requestAccessToken();
        }
    }

    public ProgressDialog progressDialog;

    public boolean pending = false;

    /**
     * Lazily builds a single spinner dialog and shows it only if it is not already up, so repeated
     * calls do not stack dialogs. It then starts the asynchronous token refresh.
     */
    public final void requestAccessToken() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, com.melvodex.volvocarsclub.R.style.facebook_progress_dialog_style);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        AccessToken.refreshCurrentAccessTokenAsync(new FacebookTokenRefreshCallback(this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the login result would never reach the registered callback, and
        // the screen would wait indefinitely.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                this.finish();
                // Back closes the activity; every key returns false, so none is reported as
                // handled.
                return false;
            }
        }
        return false;
    }
}
