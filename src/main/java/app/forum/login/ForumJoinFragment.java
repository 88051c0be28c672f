/*
 * Drives a login screen for one forum and its account dialogs. onCreateView binds the views, and
 * onActivityCreated reads the forum id, account info and username from arguments or saved state.
 * It then loads the forum status on an IO thread and, back on the main thread, creates the engine
 * and sets up the action bar and login form. The login button writes the credentials into
 * forumStatus.melvodexForum and hands them to ForumLoginManager, whose outcome goes to
 * LoginCallback. The create-account, forgot-password and update-password dialogs send named
 * requests through the engine; onResult dispatches the replies by method name and reopens a dialog
 * on failure.
 */
package app.forum.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.base.ForumBase;
import app.base2.BaseActivity;
import app.base2.ForumActivity;
import app.profile.ForgetPasswordFragment;
import app.util.AppUtil;
import app.util.BackgroundUtil;
import app.util.ForumRegistry;
import app.util.KeyboardUtils;
import app.util.RequestParams;
import app.util.StringUtils;
import app.util.ThemeDrawables;
import app.util.ToastUtils;
import account.session.UserPrefs;
import cache.CacheDirectories;
import compat.ColorCompat;
import events.TextCallback;
import kf.ForumDataHelper;
import input.InputValidator;
import app.profile.ProfileUpdater;

import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.login.ForumLoginActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.login.PrefetchAccountInfo;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.iap.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForumJoinFragment extends ForumBase implements EngineCallback {

    public static final int DEFAULT_CODE = 0;
    public ScrollView scrollView;
    public EditText usernameEdit;
    public EditText passwordEdit;
    public View orLayout;
    public View oauthLayout;
    public Button loginButton;
    public View joinContainer;
    public View usernameLabel;
    public TextView sendPasswordTip;
    /**
     * Created only after the forum status loads in onActivityCreated, with this fragment as its
     * callback; every dialog submit sends through it, so it is null until then.
     */
    public MelvodexEngine engine;
    /**
     * Host activity, filled from getActivity() in onActivityCreated, onHiddenChanged, onResume and
     * onResult while still null; several calls cast it to TextCallback without checking.
     */
    public ForumActivity activity;
    /**
     * Username to prefill: it comes from arguments, saved state or the loaded status, follows the
     * username field while that field is non-empty, and is saved under "user".
     */
    public String userName = "";
    /**
     * Read under "melvodex_forum_id" and used for both the registry lookup and the forum load.
     */
    public int forumId;
    /**
     * Starts as the registry entry for forumId and is replaced by the loaded status; most methods
     * need it non-null with melvodexForum set.
     */
    public ForumStatus forumStatus;
    /**
     * Restored under "account_info" and may be null; the menu, handleJoinAction and LoginCallback
     * each branch on it.
     */
    public PrefetchAccountInfo accountInfo;

    /**
     * Saved and restored under "isTidLogin"; on restore it is also set when UserPrefs reports a
     * login without email.
     */
    public boolean tidLogin = false;

    /**
     * Completes a successful login. The forum data is saved and the activity finished with
     * RESULT_OK only when the host is a ForumLoginActivity, but the forum is saved to the registry
     * for any host. LoginCallback and LoginSubscriber call it.
     */
    public static void finishJoin(ForumJoinFragment fragment) {
        if (fragment.activity instanceof ForumLoginActivity) {
            ForumDataHelper.saveForumData(fragment.activity, fragment.forumStatus);
            fragment.activity.setResult(Activity.RESULT_OK);
            fragment.activity.finish();
        }
        ForumRegistry.Holder.INSTANCE.saveForum(fragment.forumStatus);
        kotlin.reflect.q_2.postSignedInToForum(fragment.forumStatus.getId());
    }

    /**
     * Hides the divider and the OAuth block. It runs at the end of setupLoginForm, after every
     * login result, and on visibility changes while the UserPrefs status is active.
     */
    public void hideOptionViews() {
        orLayout.setVisibility(View.GONE);
        oauthLayout.setVisibility(View.GONE);
    }

    /**
     * Shows a plain title with an up arrow and stops a BaseActivity's progress indicator; it
     * returns without change when there is no activity or no support action bar.
     */
    public void setupActionBar() {
        AppCompatActivity act = (AppCompatActivity) getActivity();
        if(act == null) {
            return;
        }

        ActionBar bar = act.getSupportActionBar();
        if(bar == null) {
            return;
        }

        if (act instanceof BaseActivity){
            ((BaseActivity) act).hideProgress();
        }

        bar.setDisplayShowCustomEnabled(false);
        bar.setDisplayShowTitleEnabled(true);
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setTitle(R.string.onboarding_login);
    }

    /**
     * Runs on every onResume and again once the forum status has loaded; it returns early until
     * activity, forumStatus and its melvodexForum are all set, so the first call from onResume can
     * be a no-op.
     */
    public void setupLoginForm(){
        if(activity == null || forumStatus == null || forumStatus.melvodexForum == null) {
            return;
        }

        // onTextsChosen is called before each request and onDismiss once a reply or the form is
        // ready; here it closes that pair for the forum load started in onActivityCreated.
        if (activity instanceof TextCallback) {
            ((TextCallback) activity).onDismiss();
        }

        ThemeDrawables.setBackgroundDrawable(loginButton,
                BackgroundUtil.createTintSelector(activity, true));
        ThemeDrawables.setBackgroundDrawable(oauthLayout,
                BackgroundUtil.createTintSelector(activity, true));

        // The tip names the forum's host URL.
        sendPasswordTip.setText(activity.getString(R.string.forum_login_bottom_tip, forumStatus.melvodexForum.getHostUrl()));
        // Fills the field only when it is empty, so running again on each onResume keeps what the
        // user typed.
        if (!StringUtils.isEmpty(userName) && usernameEdit.getText().toString().length() == 0) {
            usernameEdit.setText(userName);
        }
        // Any earlier click listener is replaced, so repeated setup leaves a single handler.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = androidx.fragment.app.TextViewUtils.getText(usernameEdit);
                String password = androidx.fragment.app.TextViewUtils.getText(passwordEdit);

                // Both fields must be non-empty after TextViewUtils.getText; otherwise only a
                // toast appears and no login starts.
                if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(password)) {
                    forumStatus.melvodexForum.setUserName(username);
                    // The raw password goes to the forum object along with whether the forum
                    // supports MD5.
                    forumStatus.melvodexForum.setUnEncodePassword(password, forumStatus.isSupportMd5());

                    // Clears the forum cache and tells the host a request starts; the cast on the
                    // next line needs the activity to implement TextCallback.
                    forumStatus.clearForumCache(activity);
                    ((TextCallback) activity).onTextsChosen();
                    KeyboardUtils.hideKeyboard(activity, loginButton);

                    // Password-login is off while openThread and forceRefresh are on; the outcome
                    // reaches LoginCallback through login().
                    ForumLoginManager.LoginOptions options = new ForumLoginManager.LoginOptions();
                    options.userName = username;
                    options.usePassword = false;
                    options.openThread = true;
                    options.forceRefresh = true;
                    options.accountInfo = accountInfo;
                    login(options);
                } else {
                    ToastUtils.showShortToast(activity, activity.getResources().getString(R.string.register_sgin_empty));
                }
            }
        });
        // Enabled only when both fields hold text; for example, user "bob" with an empty password
        // leaves it disabled.
        loginButton.setEnabled(!(usernameEdit.getText().toString().length() <= 0 ||
                passwordEdit.getText().toString().length() <= 0));
        // One watcher serves both fields, so typing in either one re-evaluates the button.
        TextWatcher textChangeListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // userName is updated only while the field is non-empty. Clearing the field
                // therefore keeps the last name, e.g. "bob", which the forgot-password menu item
                // uses as its fallback.
                if (usernameEdit.getText().toString().length() > 0)
                    userName = usernameEdit.getText().toString();
                loginButton.setEnabled(!(usernameEdit.getText().toString().length() <= 0 ||
                        passwordEdit.getText().toString().length() <= 0));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        usernameEdit.addTextChangedListener(textChangeListener);
        passwordEdit.addTextChangedListener(textChangeListener);

        // When either field gains focus, the view scrolls after 200 ms so the username label sits
        // at the top of the scroll view.
        View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
            if (hasFocus) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, usernameLabel.getTop());
                    }
                }, 200);
            }
        };
        usernameEdit.setOnFocusChangeListener(focusChangeListener);
        passwordEdit.setOnFocusChangeListener(focusChangeListener);

        hideOptionViews();
    }

    /**
     * Builds and shows the create-account dialog with optional prefilled values; empty strings
     * leave fields blank. Rejected input reopens the dialog with what was typed, and valid input
     * sends "register", whose reply onResult handles.
     */
    public void showCreateAccountDialog(String name, String email, String passWord) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater factory = LayoutInflater.from(activity);
        View mv = factory.inflate(com.melvodex.volvocarsclub.R.layout.createaccountdialog, null);
        TextView titleText = (TextView) mv.findViewById(com.melvodex.volvocarsclub.R.id.titletext);
        EditText usernameEdit = (EditText) mv.findViewById(com.melvodex.volvocarsclub.R.id.usernameedit);
        EditText passwordEdit = (EditText) mv.findViewById(com.melvodex.volvocarsclub.R.id.passwordedit);
        EditText emailEdit = (EditText) mv.findViewById(com.melvodex.volvocarsclub.R.id.emailedit);
        CheckBox checkBox = (CheckBox) mv.findViewById(com.melvodex.volvocarsclub.R.id.showpassbox);
        titleText.setText(getString(R.string.joinforum_text_createaccountdial_title));
        if (!StringUtils.isEmpty(email))
            emailEdit.setText(email);
        if (!StringUtils.isEmpty(name))
            usernameEdit.setText(name);
        if (!StringUtils.isEmpty(passWord))
            passwordEdit.setText(passWord);
        checkBox.setText(getString(R.string.joinforum_text_createaccountdial_showpass));
        checkBox.setChecked(false);
        // The checkbox starts unchecked, so the password starts masked; PasswordVisibilityListener
        // switches the input type.
        checkBox.setOnCheckedChangeListener(new PasswordVisibilityListener(passwordEdit));
        builder.setView(mv);
        builder.setPositiveButton(getString(R.string.createaccountdialog_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Clicks that arrive after the activity has begun finishing are dropped.
                if (activity == null || activity.isFinishing())
                    return;
                KeyboardUtils.hideKeyboard(activity, usernameEdit);
                String email = androidx.fragment.app.TextViewUtils.getText(emailEdit);
                String name = androidx.fragment.app.TextViewUtils.getText(usernameEdit);
                String passWord = androidx.fragment.app.TextViewUtils.getText(passwordEdit);

                // Checks run in order and the first failure wins: any empty field, then a password
                // of three characters or fewer, then the name pattern and email format.
                String errorString = null;
                if (StringUtils.isEmpty(email)
                        || StringUtils.isEmpty(name)
                        || StringUtils.isEmpty(passWord)) {
                    errorString = getResources().getString(R.string.tapatalkid_usernameorpasswordoremail_empty);
                } else if (passWord.length() <= 3) {
                    errorString = getResources().getString(R.string.tapatalkid_password_length);
                } else {
                    // The name pattern is matched against the name field, and the email check
                    // against the email field.
                    String nameRegs = "[A-Za-z0-9_\\.\\s]{3,32}$";
                    // matches() needs the whole name to fit. "john doe" passes, "jo" fails for
                    // being under 3 characters, and "john!" fails on the character.
                    Matcher nameMatcher = Pattern.compile(nameRegs).matcher(name);
                    if (!nameMatcher.matches() || !InputValidator.isValidEmail(email)) {
                        errorString = getResources().getString(R.string.tapatalkid_createaccount_error);
                    }
                }
                if (!StringUtils.isEmpty(errorString)) {
                    ToastUtils.showShortToast(activity, errorString);
                    // The positive button has already closed the dialog, so a fresh one is shown
                    // holding the entered values.
                    showCreateAccountDialog(name, email, passWord);
                } else {
                    ((TextCallback) activity).onTextsChosen();
                    ArrayList<Object> list = new ArrayList<>();
                    UserPrefs pref = UserPrefs.getInstance();
                    // When the login lacks an email and the name equals the stored email, ignoring
                    // case, the list gains the token and an encoded "forumId|auid|name" string
                    // after email, password and name.
                    if (pref.isLoggedInWithoutEmail() && name.equalsIgnoreCase(pref.getEmail())) {
                        list.add(email.getBytes());
                        list.add(passWord.getBytes());
                        list.add(name.getBytes());
                        list.add(pref.getToken());
                        list.add(CacheDirectories.encode(forumStatus.getForumId() + "|" + pref.getAuid() + "|" + name).getBytes());
                    } else {
                        list.add(email.getBytes());
                        list.add(passWord.getBytes());
                        list.add(name.getBytes());
                    }
                    // The reply arrives in onResult under the method name "register".
                    engine.sendAsyncList("register", list);
                }
            }
        });
        // Cancel only closes the dialog.
        builder.setNegativeButton(activity.getString(R.string.createaccountdialog_no), new EmptyDialogClickListener());
        // The dialog is not shown once the activity is finishing, and any exception from showing
        // it is swallowed.
        try {
            if (!activity.isFinishing())
                builder.create().show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Asks for a username and sends "forget_password" with its bytes, the stored token and an
     * encoded "forumId|auid|email" string. onResult handles the reply and may chain to the
     * update-password dialog.
     */
    public void showForgetPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater factory = LayoutInflater.from(activity);
        View mv = factory.inflate(com.melvodex.volvocarsclub.R.layout.joindialongresetpass, null);
        TextView titleText = (TextView) mv.findViewById(com.melvodex.volvocarsclub.R.id.titletext);
        EditText usernameEdit = (EditText) mv.findViewById(com.melvodex.volvocarsclub.R.id.usernameedit);
        TextView botomText = (TextView) mv.findViewById(com.melvodex.volvocarsclub.R.id.botomtext);
        titleText.setText(getString(R.string.joinforum_resetpassworddialog_title));
        botomText.setText(getString(R.string.joinforum_forgetpassword_tips));
        builder.setView(mv);
        builder.setPositiveButton(getString(R.string.loginerrordialog_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // An empty field reopens the dialog instead of sending, since the click already
                // closed it.
                if (!InputValidator.isTextNotEmpty(usernameEdit)) {
                    showForgetPasswordDialog();
                    return;
                }
                String username = androidx.fragment.app.TextViewUtils.getText(usernameEdit);
                KeyboardUtils.hideKeyboard(activity, usernameEdit);

                UserPrefs pref = UserPrefs.getInstance();
                ArrayList<Object> list = new ArrayList<>();
                list.add(username.getBytes());
                list.add(pref.getToken());
                list.add(CacheDirectories.encode(forumStatus.getForumId() + "|" + pref.getAuid() + "|" + pref.getEmail()).getBytes());
                engine.sendAsyncList("forget_password", list);

                ((TextCallback) activity).onTextsChosen();
            }
        });
        builder.setNegativeButton(
                getResources().getString(R.string.joinforum_resetpassworddialog_cancel),
                new DismissDialogClickListener());

        try {
            if (!activity.isFinishing())
                builder.create().show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Second reset step: takes one value in a password-type field and sends "update_password" with
     * the same token and encoded string as the forgot-password request. This dialog has no cancel
     * button.
     */
    public void showUpdatePasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater factory = LayoutInflater.from(activity);
        View mv = factory.inflate(com.melvodex.volvocarsclub.R.layout.joindialongresetpass1, null);
        TextView titleText = (TextView) mv.findViewById(com.melvodex.volvocarsclub.R.id.titletext);
        EditText usernameEdit = (EditText) mv.findViewById(com.melvodex.volvocarsclub.R.id.usernameedit);
        TextView botomText = (TextView) mv.findViewById(com.melvodex.volvocarsclub.R.id.botomtext);
        titleText.setText(getString(R.string.joinforum_resetpassworddialog_title));
        usernameEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        botomText.setText(getString(R.string.joinforum_text_resetpassstep2_bottomtext));
        builder.setView(mv);
        builder.setPositiveButton(getString(R.string.loginerrordialog_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // With an empty field it just returns; the dialog has closed and is not reopened.
                if (!InputValidator.isTextNotEmpty(usernameEdit))
                    return;
                UserPrefs pref = UserPrefs.getInstance();
                String username = androidx.fragment.app.TextViewUtils.getText(usernameEdit);
                ArrayList<Object> list = new ArrayList<>();
                list.add(username.getBytes());
                list.add(pref.getToken());
                list.add(CacheDirectories.encode(forumStatus.getForumId() + "|" + pref.getAuid() + "|" + pref.getEmail()).getBytes());
                engine.sendAsyncList("update_password", list);
                ((TextCallback) activity).onTextsChosen();
            }
        });
        try {
            if (!activity.isFinishing())
                builder.create().show();
        } catch (Exception ignored) {
        }
    }

    /**
     * A new ForumLoginManager is made for each attempt, and LoginCallback gets this fragment so it
     * can finish the join or show the error.
     */
    public void login(ForumLoginManager.LoginOptions options) {
        ForumLoginManager loginManager = new ForumLoginManager(activity);
        loginManager.performLogin(forumStatus, options, new LoginCallback(this));
    }

    /**
     * The handled flag is not kept: setHandled ignores its argument and isHandled returns false.
     */
    @Override
    public void setHandled(boolean state) {
    }

    /**
     * Reads state, then starts the forum load that completes setup; the views from onCreateView
     * already exist here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(activity == null) {
            activity = (ForumActivity) getActivity();
        }

        // read the arguments if savedInstanceState is null
        if(savedInstanceState == null) {
            // First creation reads the fragment arguments and recreation reads the saved bundle,
            // both with the keys written by onSaveInstanceState.
            savedInstanceState = getArguments();
        }

        if(savedInstanceState != null) {
            forumId = savedInstanceState.getInt("melvodex_forum_id");
            forumStatus = ForumRegistry.Holder.INSTANCE.getForumById(forumId);
            accountInfo = (PrefetchAccountInfo) savedInstanceState.getSerializable("account_info");
            userName = savedInstanceState.getString("user");
            tidLogin = savedInstanceState.getBoolean("isTidLogin") || UserPrefs.getInstance().isLoggedInWithoutEmail();
        }

        // activity is typed ForumActivity, so this check only skips a null activity.
        if(activity instanceof ForumActivity) {
            if (activity instanceof TextCallback) {
                ((TextCallback) activity).onTextsChosen();
            }
            // Loads the forum and then its status on an IO thread and delivers the result on the
            // main thread, where onNext finishes setup.
            activity.getForumObservable(forumId)
                    .flatMap(melvodexForum -> activity.loadForumStatus(melvodexForum))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ForumStatus>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed load ends the progress state and finishes the activity;
                            // exceptions thrown here are ignored.
                            try {
                                if (activity instanceof TextCallback) {
                                    ((TextCallback) activity).onDismiss();
                                }
                                if (activity != null && !activity.isFinishing())
                                    activity.finish();
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onNext(ForumStatus status) {
                            if (activity instanceof TextCallback) {
                                ((TextCallback) activity).onDismiss();
                            }
                            forumStatus = status;
                            if (activity instanceof TextCallback) {
                                ((TextCallback) activity).onDismiss();
                            }
                            // A username passed in wins over the one stored in the status.
                            if (StringUtils.isEmpty(userName) && !StringUtils.isEmpty(forumStatus.getUserName())) {
                                userName = forumStatus.getUserName();
                            }
                            // From here on the engine exists, and this fragment receives its
                            // replies in onResult.
                            engine = new MelvodexEngine(ForumJoinFragment.this, forumStatus, activity, null);
                            setupActionBar();
                            // This call now passes setupLoginForm's guard because forumStatus is
                            // set.
                            setupLoginForm();
                        }
                    });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Padding is reapplied because the dimension resource can differ per configuration, such
        // as orientation.
        applyHorizontalPadding();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clearing first keeps repeated menu creation from adding duplicate items.
        menu.clear();

        // Id 37378 opens the forgot-password screen in onOptionsItemSelected. It is added before
        // the status check, so it appears even while the forum is loading.
        menu.add(1, 37378, 1,
                R.string.melvodex_forget_password_title);

        // Without a loaded status, only the forgot-password item shows.
        if(forumStatus == null) {
            return;
        }

        // For forums of the new type, an account that already has a user gets no register item.
        if(forumStatus.isNewTtgType()) {
            if(accountInfo != null && accountInfo.hasUser) {
                return;
            }
        }

        SpannableString spanString;
        // The label is "join" past stage 1 and "register" otherwise; both run handleJoinAction.
        if (forumStatus.isTtgStageOver1()) {
            spanString = new SpannableString(getString(R.string.join));
        } else {
            spanString = new SpannableString(getString(R.string.register));
        }
        BackgroundUtil backgroundUtil = BackgroundUtil.ForumThemeHelperHolder.INSTANCE;
        // the register item's text color follows the current theme
        if (activity != null) {
            // Text is black only when both the theme and the toolbar are light; otherwise it is
            // white.
            int colorRes = BackgroundUtil.isLightTheme(activity) && AppUtil.isLightToolbar(activity)
                    ? com.melvodex.volvocarsclub.R.color.text_all_black
                    : R.color.text_white;
            spanString.setSpan(new ForegroundColorSpan(ColorCompat.getColor(activity, colorRes)), 0, spanString.length(), 0);
        }
        // Id 37377 with order 0 places this item before the forgot-password item, always shown as
        // an action.
        MenuItem register = menu.add(1, 37377, 0, spanString);
        register.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        backgroundUtil.updateTabTextColor(activity, 37377);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View contentView = inflater.inflate(com.melvodex.volvocarsclub.R.layout.forum_join_layout, container, false);
        joinContainer = contentView.findViewById(com.melvodex.volvocarsclub.R.id.forum_join_container);

        loginButton = (Button) contentView.findViewById(com.melvodex.volvocarsclub.R.id.forum_login_btn);
        passwordEdit = (EditText) contentView.findViewById(com.melvodex.volvocarsclub.R.id.forum_login_password_et);
        usernameEdit = (EditText) contentView.findViewById(com.melvodex.volvocarsclub.R.id.forum_login_username_et);
        sendPasswordTip = (TextView) contentView.findViewById(com.melvodex.volvocarsclub.R.id.forum_login_send_password_tip_tv);
        usernameLabel = contentView.findViewById(com.melvodex.volvocarsclub.R.id.forum_login_username_name_tv);

        orLayout = contentView.findViewById(com.melvodex.volvocarsclub.R.id.or_layout);
        oauthLayout = contentView.findViewById(com.melvodex.volvocarsclub.R.id.ob_oauth_melvodex_layout);

        usernameEdit.setHint(null);
        passwordEdit.setHint(null);

        // The layout root must be a ScrollView; the focus listener scrolls it.
        scrollView = (ScrollView) contentView;

        return contentView;
    }

    @Override
    public void onEvent(RequestParams requestParams) {
        super.onEvent(requestParams);
        if (requestParams != null){
            if ("eventname_save_profile_success".equals(requestParams.getQuery())){
                kotlin.reflect.q_2.postForumLoginStatusChanged();
                if (activity instanceof TextCallback){
                    ((TextCallback)activity).onTextsChosen();
                }
                String email = UserPrefs.getInstance().getEmail();
                SsoAccountListener listener = new SsoAccountListener(this);
                ProfileUpdater profileUpdater = new ProfileUpdater(activity, forumStatus);
                profileUpdater.update(email, new PrefetchLoginCallback(listener));
            }
        }
    }

    /**
     * Becoming visible restores the action bar, and being hidden closes the keyboard. In both
     * cases the option views are hidden while the UserPrefs status is active.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if(activity == null) {
            activity = (ForumActivity) getActivity();
        }

        if(!hidden) {
            setupActionBar();
        } else {
            KeyboardUtils.hideKeyboard(activity, usernameEdit);
        }

        if (UserPrefs.getInstance().isStatusActive()) {
            hideOptionViews();
        }
    }

    /**
     * Runs setupLoginForm on each resume. Before the forum status loads it returns at once, and
     * onNext runs it later.
     */
    public void onResume() {
        super.onResume();

        if(activity == null) {
            activity = (ForumActivity) getActivity();
        }

        applyHorizontalPadding();
        setupLoginForm();
    }

    /**
     * Item 37377 runs the join flow. Item 37378 opens ForgetPasswordFragment with the typed
     * username, or userName when the field is empty; that fragment is pushed only for a
     * ForumLoginActivity host, yet both items report handled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == 37377) {
            handleJoinAction();
            return true;
        } else if (item.getItemId() == 37378) {
            String username = androidx.fragment.app.TextViewUtils.getText(usernameEdit);
            if (StringUtils.isEmpty(username)) {
                username = userName;
            }
            ForgetPasswordFragment fragment = new ForgetPasswordFragment();
            fragment.username = username;
            if (activity instanceof ForumLoginActivity) {
                ForumLoginActivity loginActivity = (ForumLoginActivity) activity;
                loginActivity.fragmentStack.push(fragment);
                loginActivity.showFragment(fragment);
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The keys match those read in onActivityCreated, so a recreated fragment reloads the same
     * forum.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("user", userName);
        outState.putBoolean("isTidLogin", tidLogin);
        outState.putInt("melvodex_forum_id", forumId);
        outState.putSerializable("account_info", accountInfo);
    }

    @Override
    public void onResult(EngineResponse response) {
        if (activity == null) {
            if (getActivity() == null) {
                return;
            } else {
                activity = (ForumActivity) getActivity();
            }
        }

        ((TextCallback)activity).onDismiss();
        forumStatus.clearForumCache(activity);
        String method = response.getMethod();
        if (!StringUtils.isEmpty(method) && response.getResponse() instanceof HashMap) {

            if (method.equals("register")) {
                HashMap<String, Object> map = (HashMap<String, Object>) response.getResponse();
                // The map must carry a Boolean "result"; a missing key would throw on unboxing.
                boolean result = (boolean) map.get("result");
                // A successful register needs nothing here; a failure shows the server's bytes and
                // a blank create-account dialog.
                if (!result) {
                    byte[] bytes = (byte[]) map.get("result_text");
                    ToastUtils.showToastBytes(activity, bytes);
                    showCreateAccountDialog("", "", "");
                }
            } else if (method.equals("forget_password")) {
                HashMap<String, Object> map = (HashMap<String, Object>) response.getResponse();
                boolean result = (boolean) map.get("result");
                // Success with "verified" shows the message or a default text and moves to the
                // update-password step. Success without it only shows the message, and failure
                // shows it and reopens the forgot-password dialog.
                if (result) {
                    boolean isVerified = (boolean) map.get("verified");
                    if (isVerified) {
                        byte[] bytes = (byte[]) map.get("result_text");
                        if(bytes != null && bytes.length > 0) {
                            ToastUtils.showToastBytes(activity, bytes);
                        } else {
                            String defaultText = getActivity().getString(R.string.resetpassword_defaulttext_true);
                            ToastUtils.showShortToast(activity, defaultText);
                        }
                        showUpdatePasswordDialog();
                    } else {
                        byte[] bytes = (byte[]) map.get("result_text");
                        if(bytes != null && bytes.length > 0) {
                            ToastUtils.showToastBytes(activity, bytes);
                        } else {
                            String defaultText = getActivity().getString(R.string.resetpassword_defaulttext_true);
                            ToastUtils.showShortToast(activity, defaultText);
                        }
                    }
                } else {
                    byte[] bytes = (byte[]) map.get("result_text");
                    if(bytes != null && bytes.length > 0) {
                        ToastUtils.showToastBytes(activity, bytes);
                    } else {
                        String defaultText = activity.getString(R.string.resetpassword_defaulttext_false);
                        ToastUtils.showShortToast(activity, defaultText);
                    }
                    showForgetPasswordDialog();
                }
            } else if (method.equals("update_password")) {
                HashMap<String, Object> map = (HashMap<String, Object>) response.getResponse();
                boolean result = (boolean) map.get("result");

                // Success only shows the message; failure shows it and reopens the update-password
                // dialog.
                if (result) {
                    byte[] bytes = (byte[]) map.get("result_text");
                    ToastUtils.showToastBytes(activity, bytes);
                } else {
                    byte[] bytes = (byte[]) map.get("result_text");
                    ToastUtils.showToastBytes(activity, bytes);
                    showUpdatePasswordDialog();
                }
            }
        }
    }

    @Override
    public boolean isHandled() {
        return false;
    }

    /**
     * Sets the left and right padding to the horizontal margin dimension and keeps top and bottom.
     * It needs the views from onCreateView.
     */
    public void applyHorizontalPadding() {
        int horizontalPadding = (int) getResources().getDimension(com.brandio.ads.R.dimen.activity_horizontal_margin);

        joinContainer.setPadding(horizontalPadding,
                joinContainer.getPaddingTop(),
                horizontalPadding,
                joinContainer.getPaddingBottom());
        joinContainer.invalidate();
    }

    /**
     * Handles the register/join menu action for the current forum.
     */
    public void handleJoinAction() {
        // The silent registration path requires a stage past 1, a non-null accountInfo, the m_2.G
        // check on its customFields, and the "force_ttid_username" preference. It logs in with
        // values taken from UserPrefs and returns early.
        if (forumStatus.isTtgStageOver1()) {
            if (accountInfo != null)
                if (androidx.room.m_2.G(accountInfo.customFields))
                    if (UserPrefs.getInstance().prefs.getBoolean("force_ttid_username", false)) {
                        if(activity instanceof TextCallback) {
                            ((TextCallback)activity).onTextsChosen();
                        }
                        ForumLoginManager.LoginOptions options = new ForumLoginManager.LoginOptions();
                        options.isRegister = true;
                        options.isSilent = true;
                        options.userName = UserPrefs.getInstance().getUsername();
                        options.password = UserPrefs.getInstance().getEmail();
                        options.token = "";
                        options.extraParams = null;
                        options.openThread = true;
                        options.accountInfo = accountInfo;
                        login(options);
                        return;
                    }
        }

        // Otherwise, in order: a stage-1 forum with a stored email opens ObJoinActivity, and an
        // SSO-register forum pushes JoinFormFragment on a ForumLoginActivity host. Any other forum
        // gets a dialog with the forum name and an OK button that only closes it.
        if (forumStatus.isTtgStage1() && UserPrefs.getInstance().hasEmail()) {
            ((TextCallback)activity).onDismiss();
            ObJoinActivity.start(activity, "data_from_join_forum", forumStatus.melvodexForum.getName());
        } else if (forumStatus.isSsoRegister()) {
            JoinFormFragment fragment = JoinFormFragment.newInstance(accountInfo, forumId, false);
            if (activity instanceof ForumLoginActivity) {
                ForumLoginActivity loginActivity = (ForumLoginActivity) activity;
                loginActivity.fragmentStack.push(fragment);
                loginActivity.showFragment(fragment);
            }
        } else {
            String forumName = forumStatus.melvodexForum.getName();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(forumName);
            builder.setMessage(R.string.forum_sso_register_has_user_tip);
            builder.setNegativeButton(R.string.ok, null);
            builder.create().show();
        }
    }

    public interface ForumJoinListener {
    }
}
