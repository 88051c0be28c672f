package app.signin;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.syledor.tapatalkpro.MelvodexApp;
import com.syledor.tapatalkpro.dialog.DisclosureCallback;
import com.syledor.tapatalkpro.dialog.ProminentDisclosureDialog;
import com.syledor.tapatalkpro.directory.onboarding.ObUploadAvatarActivity;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;
import com.melvodex.base.config.TIDSignActionType;
import com.melvodex.base.network.engine.IntentExtrasReader;
import com.melvodex.iap.R;

import java.lang.ref.WeakReference;

import app.follow2.AppUtils;
import app.onboarding.EmailCheckAction;
import app.util.AppLogger;
import app.util.StringUtils;
import app.util.ToastUtils;

/**
 * Coordinates Google and Facebook sign-in for one activity, held weakly so a finished activity is
 * not kept alive.
 */
public final class SignInUtil {
    public final WeakReference<Activity> activityRef;
    public ProgressDialog progressDialog;
    public ResultCallback resultCallback;
    public SignInHelper.SignInListener loginListener;

    public SignInUtil(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Checks whether an account exists for the email and proceeds with login or registration.
     *
     * @param token       The authentication token received from the sign-in provider (e.g., Google, Facebook)
     * @param email       The email address of the user attempting to sign in or register
     * @param name        The display name or username of the user
     * @param avatarUrl   The URL to the user's profile picture or avatar
     * @param signInType  The type of sign-in service used (e.g., GOOGLE_CONNECT, FACEBOOK_CONNECT)
     */
    public void checkEmailAndProceed(final String token, final String email, final String name,
                                     final String avatarUrl, final TIDSignActionType signInType) {
        AppLogger.debug("track_account", "SignUtil - CheckEmail - Start");
        // An empty email stops the flow silently with no callback.
        if (StringUtils.isEmpty(email)) {
            return;
        }

        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        new EmailCheckAction(activity).checkEmail(email, name, new EmailCheckAction.EmailCheckCallback() {
            @Override
            public void onResult(Boolean result, boolean isTID, String message, String TIDName) {
                AppLogger.debug("track_account", "SignUtil - CheckEmail - Callback");
                // The callback can arrive after the activity is gone, so the reference is read
                // again.
                Activity act = SignInUtil.this.activityRef.get();
                if (act == null || act.isFinishing()) {
                    return;
                }
                // A null result means the check itself failed, not that the email is unknown.
                if (null == result) {
                    ToastUtils.showShortToast(act, act.getString(R.string.network_error_param, "CheckEmailExist"));
                    dismissProgress();
                    return;
                }

                if (result) {
                    AppLogger.debug("track_account", "SignUtil - CheckEmail - Has result, try login");
                    SignInHelper signInHelper = new SignInHelper(MelvodexApp.instance);
                    signInHelper.startOAuthSignIn(token, email, signInType, null, null, false,
                            new LoginResultForwarder(SignInUtil.this));
                } else {
                    AppLogger.debug("track_account", "SignUtil - CheckEmail - No result, try register");
                    // The TID name is preferred for registration only when the account is TID and
                    // that name is non-empty.
                    String newName = isTID && !StringUtils.isEmpty(TIDName) ? TIDName : name;
                    Activity activity = activityRef.get();
                    if (activity != null) {
                        IntentExtrasReader extrasReader = new IntentExtrasReader(activity.getIntent());
                        dismissProgress();
                        Intent intent = new Intent(activity, ObUploadAvatarActivity.class);
                        // The save-profile flag on the launching intent turns off the onboarding
                        // theme for the avatar screen.
                        if (extrasReader.getBoolean("tag_bool_is_save_profile")) {
                            intent.putExtra("is_onboarding_theme", false);
                            intent.putExtra("intent_bool_is_save_profile", true);
                        } else {
                            intent.putExtra("is_onboarding_theme", true);
                        }
                        intent.putExtra("action_type", signInType);
                        intent.putExtra("token", token);
                        intent.putExtra("email", email);
                        intent.putExtra("username", newName);
                        intent.putExtra("avatar_url", avatarUrl);
                        activity.startActivity(intent);
                    }
                }
            }
        });
    }


    /**
     * ObJoinActivity has its own dialog, so only that one is closed there and this class's own
     * dialog is left untouched.
     */
    public void dismissProgress() {
        Activity activity = activityRef.get();
        if(activity != null && activity instanceof ObJoinActivity) {
            ObJoinActivity obJoinActivity = (ObJoinActivity) activity;
            if(obJoinActivity.progressDialog3 != null && obJoinActivity.progressDialog3.isShowing()){
                try {
                    obJoinActivity.progressDialog3.dismiss();
                } catch (Exception e) {
                }
            }
            return;
        }
        if (null != progressDialog && progressDialog.isShowing())
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
    }

    /**
     * Handles the result from sign-in activities (Google or Facebook) and processes the login flow.
     * This method is called when the user completes the authentication process or returns from an OAuth flow.
     * It handles both successful sign-ins and error cases.
     *
     * <p>When a sign-in is successful, this method extracts the user's email, authentication token, and profile
     * information, then proceeds to check whether the user exists in the system and either logs them in
     * or guides them through the registration process.
     *
     * @param requestCode The request code that was passed to startActivityForResult
     * @param resultCode  The result code returned by the sign-in activity (RESULT_OK for success)
     * @param intent      The data returned by the sign-in activity containing user information
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 4097 is the Google sign-in request and 4098 the Facebook one; they must match
        // startGoogleLogin and FacebookLoginStarter.
        switch (requestCode) {
            case 4097: {
                if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                    Activity activity = activityRef.get();
                    try {
                        GoogleSignInAccount acct = GoogleSignIn.getSignedInAccountFromIntent(intent).getResult(ApiException.class);
                        if(acct != null){
                            String email = acct.getEmail();
                            // The name is the part of the email before '@'; an email without '@'
                            // throws and falls into the catch.
                            String name = email.substring(0, email.indexOf("@"));
                            String avatarUrl = String.valueOf(acct.getPhotoUrl());
                            checkEmailAndProceed(acct.getIdToken(), email, name, avatarUrl, TIDSignActionType.GOOGLE_CONNECT);
                            // Success is reported once the account is read, before the email check
                            // finishes.
                            if (resultCallback != null) {
                                resultCallback.onResult(true);
                            }
                        } else {
                            // signin failed
                            if (resultCallback != null) {
                                resultCallback.onResult(false);
                            }
                        }
                    } catch (Exception e) {
                        if (resultCallback != null) {
                            resultCallback.onResult(false);
                        }
                        ToastUtils.showShortToast(activity, activity.getString(R.string.network_error));
                    }
                }
                break;
            }
            case 4098: {
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        AppLogger.debug("track_account", "SignUtil - OnFacebookBack - OK");
                        // The progress dialog stays up until a later dismissProgress call.
                        showProgress();
                        // Get facebook email
                        String email = intent.getStringExtra("email");
                        if (StringUtils.isEmpty(email)) {
                            dismissProgress();
                            Activity activity = activityRef.get();
                            if (activity != null) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.i(R.string.email_required);
                                builder.d(R.string.email_required_tip);
                                builder.e(R.string.ok, null);
                                builder.j();
                            }
                            if (resultCallback != null) {
                                resultCallback.onResult(false);
                            }
                            return;
                        }

                        if (resultCallback != null) {
                            resultCallback.onResult(true);
                        }
                        // Init param
                        String accessToken = intent.getStringExtra("token");
                        // Here there is no catch, so an email without '@' throws out of this
                        // method.
                        String name = email.substring(0, email.indexOf("@"));
                        String birthday = intent.getStringExtra("data");
                        String id = intent.getStringExtra("id");
                        String avatar = intent.getStringExtra("avatar");
                        checkEmailAndProceed(accessToken, email, name, avatar, TIDSignActionType.FACEBOOK_CONNECT);
                        break;
                    default:
                        if (resultCallback != null) {
                            resultCallback.onResult(false);
                        }
                        // Any non-OK result, including the user cancelling, is treated as an error
                        // and shown as a toast.
                        AppLogger.warnAccount("SignUtil - OnFacebookBack - Err " + resultCode);
                        AppUtils.trackEvent("OnFacebookBack with error code : " + resultCode);
                        dismissProgress();
                        // Show the error
                        Toast.makeText(MelvodexApp.instance,
                                MelvodexApp.instance.getResources().getString(R.string.unknown_error),
                                Toast.LENGTH_LONG).show();
                        break;
                }
                break;
            }
        }
    }


    /**
     * Shows a progress indicator to the user during login processing.
     *
     * <p>The method handles different Activity types by:
     * - For {@code ObJoinActivity}: Uses its built-in progress dialog implementation
     * - For all other activities: Creates and manages a standard {@code ProgressDialog}
     *
     * The method includes safety checks to prevent:
     * - Showing the dialog when the activity is null or finishing
     * - Creating multiple instances of the dialog
     * - Attempting to show the dialog when it's already visible
     */
    public void showProgress() {
        try {
            Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            if (activity instanceof ObJoinActivity) {
                ((ObJoinActivity) activity).showProgress();
                return;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                return;
            }

            if (progressDialog == null) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage(activity.getResources().getString(R.string.tapatalkid_progressbar));
            }

            // Checked again because the activity can start finishing while the dialog is being
            // built.
            if (activity.isFinishing()) {
                return;
            }
            progressDialog.setIndeterminate(false);
            progressDialog.setCanceledOnTouchOutside(false);

            progressDialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Signs out the current user from their Google account.
     *
     * <p>Implementation details:
     * - Creates a GoogleSignInClient with the necessary options
     * - Calls signOut() and attaches a completion listener
     * - Does nothing when the activity is gone or finishing
    */
    public void signOutGoogle() {
        if (activityRef.get() != null && !activityRef.get().isFinishing()) {
            Activity activity = activityRef.get();
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail().requestIdToken(activity.getString(com.melvodex.volvocarsclub.R.string.default_web_client_id)).build();
            GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
            // The sign-out result is ignored; the listener does nothing.
            mGoogleSignInClient.signOut().addOnCompleteListener(activity, new SignOutCompleteListener());
        }
    }


    /**
     * Initiates the Facebook login process when the user selects
     * the Facebook sign-in option.
     *
     * It shows a prominent disclosure dialog before proceeding with the actual Facebook login.
     *
     * If the activity reference is null, the method will not proceed with the login flow.
     */
    public void startFacebookLogin() {
        Activity activity = activityRef.get();
        if (activity == null) return;
        ProminentDisclosureDialog dialog = new ProminentDisclosureDialog(activity);
        dialog.show(new FacebookLoginStarter(activity));

    }


    /**
     * Initiates the Google sign-in process when the user selects
     * the Google sign-in option.
     *
     * It shows a prominent disclosure dialog before proceeding with the actual Google login.
     *
     * If the activity reference is null or the activity is finishing,
     * the method will not proceed with the login flow.
     */
    public void startGoogleLogin() {
        if (activityRef.get() != null && !activityRef.get().isFinishing()) {
            Activity activity = activityRef.get();

            ProminentDisclosureDialog dialog = new ProminentDisclosureDialog(activity);
            dialog.show(new DisclosureCallback() {
                @Override
                public void onAccept() {
                    // Launches Google Sign-In flow and starts activity for result.
                    // This method checks Google Play Services availability,
                    // shows an error dialog if unavailable, or proceeds with login.
                    GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
                    int result = googleAPI.isGooglePlayServicesAvailable(activity);
                    // Only the three recoverable service errors get the Play Services resolution
                    // dialog; other codes show a toast.
                    if (result == ConnectionResult.SUCCESS) {
                        showProgress();

                        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                .requestEmail()
                                .requestIdToken(activity.getString(com.melvodex.volvocarsclub.R.string.default_web_client_id))
                                .build();

                        // Build a GoogleSignInClient with the options specified by gso.
                        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
                        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                        // The result comes back through onActivityResult with code 4097.
                        activity.startActivityForResult(signInIntent, 4097);
                    } else if (result == ConnectionResult.SERVICE_MISSING ||
                            result == ConnectionResult.SERVICE_DISABLED ||
                            result == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                        Dialog errorDialog = GoogleApiAvailability.getInstance().getErrorDialog(
                                activity, result, 0, null);
                        if (errorDialog != null) {
                            errorDialog.show();
                        }
                    } else {
                        ToastUtils.showToastById(activity, R.string.google_services_not_available);
                    }
                }
                @Override
                public void onDecline() {

                }
            });
        }
    }

    public interface ResultCallback {
        void onResult(boolean result);
    }
}
