/*
 * Drives forum sign-in from an Activity. login() either opens the web login screen or calls
 * startLogin, which shows a progress dialog and gets a PrefetchAccountInfo. That info is given,
 * null, or fetched by SilentLoginAction on an IO thread, and it reaches handleLoginInfo on the
 * main thread. handleLoginInfo branches on the forum status flags: it finishes an existing login,
 * opens the join screen, reports an inactive user, logs out, or calls continueLogin, which acts on
 * the stored stage. performLogin wraps ForumCallbackHolder for sign-in, register and logout, and
 * onLoginSuccess runs the post-login work. forumStatus, accountInfo, stage and progressDialog are
 * shared fields that startLogin sets before the later steps read them.
 */
package app.forum.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.login.ForumLoginActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.login.PrefetchAccountInfo;
import com.syledor.tapatalkpro.net.CloudFlareWebActivity;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.ForumLoginAction;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.action.ForumCallbackHolder;
import com.melvodex.base.network.action.RemoteTokenAction;
import com.melvodex.base.network.action.SignInSubscriber;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.Topic;
import com.melvodex.postlib.util.OpenThreadBuilder$ThreadParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import app.base2.BaseActivity;
import app.config.AppConfig;
import app.follow2.AppUtils;
import app.follow2.ThemeUtil;
import app.forum.actions2.AlertDialogs;
import app.forum.action.PushHelper;
import app.forum.action.ActivityHolder;
import app.forum.action.ByoEmailCallback;
import kf.ForumDataHelper;
import app.forum.ForumManager;
import androidx.datastore.preferences.protobuf.PrefsHelper;
import app.security.HashUtil;
import app.util.DeviceInfo;
import app.util.ForumRegistry;
import app.util.PassThroughTransformers;
import app.util.StringUtils;
import app.util.RequestParams;
import account.session.UserPrefs;
import events.TextCallback;

public final class ForumLoginManager {
  /**
   * Called from startLogin only when a non-null account info arrives that differs from the one
   * already held.
   */
  public interface AccountInfoCallback {
    void onAccountInfo(PrefetchAccountInfo info);
  }

  /**
   * onError passes shouldBindEmail as true only when the failure code is 4097; success always
   * passes null texts and false.
   */
  public interface LoginResultCallback {

    void onResult(
        boolean success,
        ForumStatus forumStatus,
        String resultText,
        String errorCode,
        boolean shouldBindEmail);
  }

  /**
   * Selects the performLogin branch in a fixed order. isRegister is checked first (isSilent picks
   * token sign-in), then usePassword, then logoutOnly, and otherwise the stored password is used.
   * usePassword defaults to true, so logoutOnly only takes effect when isRegister and usePassword
   * are both false.
   */
  public static final class LoginOptions {

    public PrefetchAccountInfo accountInfo;

    public String userName;

    public String password;

    public boolean usePassword;

    public boolean logoutOnly;

    public boolean keepLogin;

    public HashMap<String, Object> extraParams;

    public boolean isRegister;

    public boolean isSilent;

    public String token;

    public boolean forceRefresh;

    public boolean openThread;

    public LoginOptions() {
      this.userName = "";
      this.password = "";
      this.usePassword = true;
      this.logoutOnly = false;
      this.keepLogin = true;
      this.openThread = true;
      this.extraParams = null;
      this.isRegister = false;
      this.isSilent = false;
      this.token = "";
      this.forceRefresh = false;
      this.accountInfo = null;
    }
  }

  public final Activity activity;
  public final Context context;
  /**
   * Set only by login(); handleLoginInfo reports to it when the forum is already logged in.
   */
  public LoginResultCallback resultCallback;
  public AccountInfoCallback accountListener;

  /**
   * Set by startLogin, the thread callback and onLoginSuccess. continueLogin, handleStageOver and
   * the open methods dereference it without a null check.
   */
  public ForumStatus forumStatus;
  public PrefetchAccountInfo accountInfo;
  /**
   * continueLogin acts only on 1 (choice dialog or stage-over handling), 2 (login page) and 3
   * (stage-over handling); any other value does nothing.
   */
  public int stage = 0;
  /**
   * Created on the first showProgress and reused afterwards, so its message and style are set
   * once.
   */
  public ProgressDialog progressDialog;
  /**
   * When non-empty, it becomes the first entry of the stage-1 choice dialog.
   */
  public String message;

  public ForumLoginManager(Activity activity) {
    this.activity = activity;
    // Both fields refer to the same Activity object.
    this.context = activity;
  }

  /**
   * Either starts a stage-1 login with account-info reporting, or hands off to the web login
   * screen.
   */
  public void login(ForumStatus forumStatus, LoginResultCallback callback) {
    // Reuses account info already prefetched by a SlidingMenuActivity host, so startLogin can skip
    // the silent fetch.
    PrefetchAccountInfo acc =
        activity instanceof SlidingMenuActivity
            ? ((SlidingMenuActivity) activity).prefetchAccountInfo
            : null;
    boolean disableCloudFlare = true;
    // A null status counts as a web login. openCloudFlareLogin then gets the held forumStatus, or
    // returns at once if that is also null.
    if (forumStatus != null) disableCloudFlare = !StringUtils.isEmpty(forumStatus.getLoginWebviewUrl());

    if (!disableCloudFlare) {
      accountListener = new ProfileLoadSubscriber(this);
      this.resultCallback = callback;
      startLogin(forumStatus, acc, 1);
    } else {
      // A forumStatus already held by this manager takes precedence over the argument.
      if (this.forumStatus != null) forumStatus = this.forumStatus;
      openCloudFlareLogin(activity, forumStatus);
    }
  }

  /**
   * Builds one ForumCallbackHolder for the status, attaches the result and thread callbacks, and
   * starts the branch chosen by options.
   */
  public void performLogin(ForumStatus status, LoginOptions options, LoginResultCallback callback) {
    ForumCallbackHolder action = new ForumCallbackHolder(this.activity, status);

    ForumCallbackHolder.ResultCallback resultCallback = new ForumCallbackHolder.ResultCallback() {
      // The caller hears of success first. With forceRefresh, the activity (cast to TextCallback)
      // is only dismissed and onLoginSuccess is skipped.
      @Override public void onSuccess(ForumStatus forumStatus) {
        if (callback != null) callback.onResult(true, forumStatus, null, null, false);
        if (options.forceRefresh && activity != null) {
          ((TextCallback)activity).onDismiss();
          return;
        }
        onLoginSuccess(forumStatus, options.isRegister);
      }

      @Override public void onError(int arg0, String arg1, String arg2) {
        if (callback != null) {
          callback.onResult(false, null, arg1, arg2, arg0 == 4097);
        }
        // Error code "98" gets the same user-inactive handling as handleLoginInfo: inside
        // ForumLoginActivity it posts the event with the forum id and finishes, and elsewhere it
        // shows the inactive dialog.
        if ("98".equals(arg2)) {
          if (activity instanceof ForumLoginActivity) {
            int fid = status.getId();
            RequestParams event = new RequestParams("com.syledor.tapatalkpro.activity|user_inactive");
            event.put2(fid, "forumid");
            kotlin.reflect.q_2.postEvent(event);
            activity.finish();
          } else {
            createUserInactiveDialog(activity).show();
          }
        }
      }
    };

    ForumCallbackHolder.ThreadCallback threadCallback = new ForumCallbackHolder.ThreadCallback() {
      // Stores the status, and if openThread is set, opens the topic with a VIEW intent on the
      // app-package scheme URI, marked as opened from login.
      @Override public void onThread(ForumStatus status, String id) {
        ForumLoginManager.this.forumStatus = status;
        if (options.openThread) {
          Topic topicInfo = new Topic();
          topicInfo.setId(id);
          int forumId = forumStatus.getId();
          OpenThreadBuilder$ThreadParams params = new OpenThreadBuilder$ThreadParams();
          new Intent();
          Intent intent = new Intent();
          intent.setAction("android.intent.action.VIEW");
          intent.setData(Uri.parse(activity.getApplication().getPackageName() + "://thread/view_topic"));
          params.forumId = forumId;
          params.openFrom = 6;
          intent.putExtra("melvodex_forum_id", forumId);
          params.fromLogin = true;
          params.topic = topicInfo;
          params.forceView = PrefsHelper.getBoolean("loginforceview", false);
          intent.putExtra("forum_thread_params", params);
          int requestCode = params.requestCode;
          // params is freshly built here, so startActivityForResult is used only if its
          // requestCode default is non-zero.
          if (requestCode != 0) {
            activity.startActivityForResult(intent, requestCode);
          } else {
            activity.startActivity(intent);
          }
        }
      }
    };

    // A null accountInfo in options leaves the held value unchanged.
    if (options.accountInfo != null) {
      this.accountInfo = options.accountInfo;
    }

        if (options.isRegister) {
          if (!options.isSilent) {
            action.disableKeepLogin = false;

            String username = options.userName;
            String password = options.password;
            String token = options.token;
            HashMap<String, Object> extraParams = options.extraParams;
            // sign_in takes email, user name and password (SignInSubscriber): the join form's
            // email comes in the password option and its password in the token option
            action.userName = username;
            action.registerEmail = password;
            action.password = username;
            action.token = token;
            action.extraParams = extraParams;
            action.useToken = true;
            action.saveAccount = true;
            action.showErrors = true;
            action.autoSignIn = true;
            action.resultCallback = resultCallback;
            action.threadCallback = threadCallback;
            // Sign in on a background thread, bound to the lifecycle of the action's context when possible
            Observable observable =
                Observable.create(new RemoteTokenAction(action), Emitter.BackpressureMode.BUFFER)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            // For a BaseActivity the subscription is bound to its lifecycle; any other context
            // gets a pass-through transformer.
            Context context = action.context;
            observable
                .compose(
                    context instanceof BaseActivity
                        ? ((BaseActivity) context).bindToLifecycle()
                        : PassThroughTransformers.IDENTITY)
                .subscribe(new SignInSubscriber(action));
          } else {
            // Silent registration signs in with the token directly and passes keepLogin through.
            action.disableKeepLogin = false;
            action.signInWithToken(
                options.userName,
                options.password,
                options.token,
                true,
                true,
                true,
                options.extraParams,
                options.keepLogin,
                resultCallback,
                threadCallback);
          }
        } else if (options.usePassword) {
          boolean keepLogin = options.keepLogin;
          // keepLogin false disables the holder's keep-login.
          action.disableKeepLogin = !keepLogin;
          action.signIn(
              options.userName, options.password, true, keepLogin, options.extraParams,  resultCallback, threadCallback);
        } else if (options.logoutOnly) {
          // Reached from handleLoginInfo when the user has left the forum.
          action.logout(resultCallback);
        } else {
          String password;
          // Uses the password stored on the status's forum record instead of one from options.
          password = status.melvodexForum.getPassword();
          action.signInWithStoredPassword(
              options.userName, password, true, true, resultCallback, threadCallback);
        }
  }

  /**
   * Post-login work: an optional email update, closing or saving the screen, registering the
   * forum, push settings, and possibly the connect prompt. It does nothing without an activity.
   */
  public void onLoginSuccess(ForumStatus forumStatus, boolean loginForRegister) {
    if (this.activity == null) return;

    this.forumStatus = forumStatus;
    String emailFromForum = forumStatus.getRegisterEmail();

    // The email update runs only when the user has an email, the confirm flag in default
    // preferences is false, and the forum reports a non-empty register email.
    if (UserPrefs.getInstance().hasEmail()
        && !PreferenceManager.getDefaultSharedPreferences(activity)
            .getBoolean("byo_has_confirm_silent_email", false)) {

      ActivityHolder task = new ActivityHolder(activity);
      InterfaceDelegate pmNotificationClickListener =
          new InterfaceDelegate(this);
      if (!StringUtils.isEmpty(emailFromForum)) {
        task.listener = pmNotificationClickListener;
        androidx.room.u_2 params = androidx.room.u_2.b(activity);
        ((HashMap) params.c).put("email", emailFromForum);
        ((HashMap) params.c).put("app_type", "android");
        ((HashMap) params.c).put("device_type", DeviceInfo.getDeviceType());
        ((HashMap) params.c).put("device_id", HashUtil.hash(DeviceInfo.getDeviceId((Context) params.d)));
        ((HashMap) params.c).put("language", DeviceInfo.getLanguage((Context) params.d));
        ((HashMap) params.c).put("locale", DeviceInfo.getLocale((Context) params.d));
        ((HashMap) params.c).put("country", ((Context) params.d).getResources().getConfiguration().locale.getCountry());
        ((HashMap) params.c).put("timezone", TimeZone.getDefault().getRawOffset() / 1000);
        HashMap paramMap = (HashMap) params.c;
        String buildTime = AppConfig.INSTANCE.buildTime;
        paramMap.put("build_time", buildTime == null ? "" : buildTime);
        int auId = UserPrefs.getInstance().getAuId();
        // au_id is sent only when it is not -1, and token only when it is non-empty.
        if (auId != -1) {
          ((HashMap) params.c).put("au_id", auId);
        }
        String token = UserPrefs.getInstance().getToken();
        if (!StringUtils.isEmpty(token)) {
          ((HashMap) params.c).put("token", token);
        }
        HashMap map = params.a();
        OkTkAjaxAction ajaxAction = new OkTkAjaxAction(activity);
        ByoEmailCallback updateCallback = new ByoEmailCallback(task);
        HashMap<String, String> stringParams = new HashMap<>();
        if (map != null) {
          // Every value is converted to a string. An entry whose key is not a String or whose
          // value is null throws and is skipped.
          for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            try {
              stringParams.put((String) entry.getKey(), entry.getValue().toString());
            } catch (Exception e) {
            }
          }
        }
        // ByoEmailCallback wraps the ActivityHolder, whose listener was set to the
        // InterfaceDelegate above.
        ajaxAction.request("https://apis.service.example/api/silent_user/email/update", stringParams, updateCallback);
      }
    }

    if (activity instanceof TextCallback) {
      ((TextCallback) activity).onDismiss();
    }
    // In the login screen, the status is saved and the screen is closed before the forum is
    // registered.
    if (activity instanceof ForumLoginActivity) {
      ForumDataHelper.saveForumStatus(activity, forumStatus);
      activity.finish();
    }
    ForumRegistry.Holder.INSTANCE.register(forumStatus);
    kotlin.reflect.q_2.postSignedInToForum(forumStatus.getId());
    new PushHelper(activity).fetchPushSettings(forumStatus.getUserId());

    // The connect prompt appears only after a non-register login at stage 1, with account info
    // present, no linked user and no bound id. ShowProgressLoginFunc turns a true answer into the
    // bind request, and HideDialogSubscriber clears the progress dialog when that ends.
    if (!loginForRegister && forumStatus.isTtgStage1()) {
      if (accountInfo != null
          && !accountInfo.hasUser
          && !forumStatus.isHasBindTid()) {

        Observable.create(new ConnectTipAction(this), Emitter.BackpressureMode.BUFFER)
            .flatMap(new ShowProgressLoginFunc(this))
            .subscribe(new HideDialogSubscriber(this));
      }
    }
  }

  /**
   * Resumes after account info is known by dispatching on stage. The progress dialog is dismissed
   * first, so the dialogs that follow are not hidden behind it.
   */
  public void continueLogin(PrefetchAccountInfo info) {
    dismissProgress();
    if (info != null) {
      UserPrefs.getInstance();
      boolean hasUser = accountInfo.hasUser;
    }
    if (this.stage == 1) {
      // At stage 1, a forum past stage 1 skips the choice dialog and goes through handleStageOver.
      if (this.forumStatus.isTtgStageOver1()) {
        handleStageOver();
        return;
      } else {
        final Activity activity = this.activity;
        if (activity == null || activity.isFinishing()) return;
        // Offer login, register or "not now" in a choice dialog
        List<AlertDialogs.ChoiceItem> choices = new ArrayList<AlertDialogs.ChoiceItem>();
        if (!StringUtils.isEmpty(message))
          {
            choices.add(new AlertDialogs.ChoiceItem(message));
          }
        choices.add(
            new AlertDialogs.ChoiceItem(
                R.string.onboarding_login,
                ThemeUtil.selectByTheme(
                    activity,
                    com.melvodex.volvocarsclub.R.drawable.menu_moderation,
                    com.melvodex.volvocarsclub.R.drawable.menu_moderation_dark)));
        choices
            .add(
                new AlertDialogs.ChoiceItem(
                    R.string.register,
                    ThemeUtil.selectByTheme(
                        activity,
                        com.melvodex.volvocarsclub.R.drawable.slidingmenu_sgin_light,
                        com.melvodex.volvocarsclub.R.drawable.slidingmenu_sgin_dark)));
        choices
            .add(
                new AlertDialogs.ChoiceItem(
                    R.string.not_now,
                    ThemeUtil.selectByTheme(
                        activity,
                        com.melvodex.volvocarsclub.R.drawable.menu_notnow,
                        com.melvodex.volvocarsclub.R.drawable.menu_notnow_dark)));

        // The adapter gets its own copy of the list. ResultOptionListener handles the tapped item
        // and DialogDismissListener handles closing.
        ForumMenuAdapter notificationClickListener2 =
            new ForumMenuAdapter(this, activity, new ArrayList<>(choices));
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(forumStatus.melvodexForum.getName());
        builder.setOnDismissListener(new DialogDismissListener(this));
        builder.setAdapter(notificationClickListener2, new ResultOptionListener(this));
        builder.create().show();
        return;
      }
    }
    if (this.stage == 2) {
      openLoginIfAlive();
      return;
    }
    if (this.stage == 3) {
      handleStageOver();
      return;
    }
  }

  /**
   * Checks in order: stage 1 with an email opens the join screen; SSO register opens registration;
   * otherwise it shows the has-user tip. It does nothing for a missing or finishing activity.
   */
  public void handleStageOver() {
    final Activity activity = this.activity;
    if (activity == null || activity.isFinishing()) return;
    if (this.forumStatus.isTtgStage1() && UserPrefs.getInstance().hasEmail()) {
      dismissProgress();
      ObJoinActivity.start(
          activity, "data_from_join_forum", this.forumStatus.melvodexForum.getName());
    } else if (this.forumStatus.isSsoRegister()) {
      openRegister(true);
    } else {
      showHasUserTip();
    }
  }

  public void openLoginIfAlive() {
    final Activity activity = this.activity;
    if (activity == null || activity.isFinishing())
      return;
    else {
      openLoginPage();
    }
  }

  /**
   * A non-empty login webview URL sends the user to the web login; otherwise ForumLoginActivity
   * opens with the forum id and held account info.
   */
  public void openLoginPage() {

    boolean disableCloudFlare = !StringUtils.isEmpty(forumStatus.getLoginWebviewUrl());

    if (disableCloudFlare) {
      openCloudFlareLogin(this.activity, this.forumStatus);
      return;
    }

    Intent intent = new Intent(this.activity, ForumLoginActivity.class);
    intent.putExtra("melvodex_forum_id", forumStatus.getId());
    intent.putExtra("account_info", accountInfo);
    this.activity.startActivity(intent);
    AppUtils.overridePendingTransitionIn(this.activity);
  }

  /**
   * A null status is a no-op. The web screen gets the login URL, forum id, a login flag and the
   * forum's base URL.
   */
  public static void openCloudFlareLogin(Activity activity, ForumStatus status) {
    if (status == null) return;

    Intent intent = new Intent(activity, CloudFlareWebActivity.class);
    intent.putExtra("login_forum_url", status.getLoginWebviewUrl());
    intent.putExtra("melvodex_forum_id", status.getId());
    intent.putExtra("login_forum", true);
    intent.putExtra("url", status.melvodexForum.getUrl());
    activity.startActivity(intent);
  }

  /**
   * Opens ForumLoginActivity in register mode, flagging whether it is an SSO registration.
   */
  public void openRegister(boolean isSsoRegister) {
    Intent intent = new Intent(this.activity, ForumLoginActivity.class);
    intent.putExtra("melvodex_forum_id", this.forumStatus.getId());
    intent.putExtra("account_info", this.accountInfo);
    intent.putExtra("should_register", true);
    intent.putExtra("forum_login_should_sso_register", isSsoRegister);
    this.activity.startActivity(intent);
    AppUtils.overridePendingTransitionIn(this.activity);
  }

  /**
   * Entry point for the staged flow. It stores status, info and stage, then shows progress, so
   * continueLogin and handleLoginInfo can rely on those fields. It returns without effect if
   * status or activity is null.
   */
  public void startLogin(ForumStatus status, PrefetchAccountInfo prefetchAccountInfo, int stage) {
    if (status == null || this.activity == null) return;
    final Activity activity = this.activity;

    this.forumStatus = status;
    this.accountInfo = prefetchAccountInfo;
    this.stage = stage;
    showProgress();

    // Source choice: prefetched info is emitted as is; SSO stage with a user not logged in without
    // email emits null; otherwise a silent profile fetch runs.
    Observable<PrefetchAccountInfo> preInfo ;
    if(prefetchAccountInfo != null){
      preInfo = Observable.just(prefetchAccountInfo);
    }
    else if(forumStatus.isSsoStageEnable() && !UserPrefs.getInstance().isLoggedInWithoutEmail()){
      preInfo = Observable.just(null);
    }
    else{
      preInfo = Observable
              .create(new SilentLoginAction(status, activity), Emitter.BackpressureMode.BUFFER);
    }
    // The fetch runs on IO and the results arrive on the main thread. The activity is cast to
    // BaseActivity to bind to its lifecycle.
    preInfo.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(((BaseActivity) activity).<PrefetchAccountInfo>bindToLifecycle())
            .doOnNext(new Action1<PrefetchAccountInfo>() {
              @Override
              public void call(PrefetchAccountInfo info) {
                // A null info keeps the held accountInfo. The listener fires only when a new,
                // different object arrives.
                if (info != null) {
                  if (accountInfo != info) {
                    AccountInfoCallback listener = accountListener;
                    if (listener != null) {
                      listener.onAccountInfo(info);
                    }
                  }
                  accountInfo = info;
                }
              }
            })
            .subscribe(new Subscriber<PrefetchAccountInfo>() {
              @Override
              public void onCompleted() {}

              @Override
              public void onError(Throwable e) {
                // A failed fetch is treated like a null info, so the flow still continues.
                PrefetchAccountInfo acc = null;
                handleLoginInfo(ForumLoginManager.this, acc);
              }

              @Override
              public void onNext(PrefetchAccountInfo info) {
                handleLoginInfo(ForumLoginManager.this, info);
              }
            });

  }

  public void showHasUserTip() {
    if (this.activity == null || activity.isFinishing()) return;
    String forumName = this.forumStatus.melvodexForum.getName();
    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
    builder.setTitle(forumName);
    builder.setMessage(R.string.forum_sso_register_has_user_tip);
    builder.setNegativeButton(
        R.string.ok, null);
    builder.create().show();
  }

  /**
   * Shows the spinner unless the activity is finishing. An exception from show() is swallowed, so
   * a failed show does not stop the login.
   */
  public void showProgress() {
    final Activity activity = this.activity;
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(activity);
      progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      progressDialog.setMessage(activity.getString(R.string.tapatalkid_progressbar));
    }
    progressDialog.setIndeterminate(false);
    progressDialog.setCanceledOnTouchOutside(true);
    if (!activity.isFinishing()) {
      try {
        progressDialog.show();
      } catch (Exception e) {
      }
    }
  }

  public void dismissProgress() {
    try {
      if (progressDialog != null && progressDialog.isShowing()) {
        // cancel() also dismisses the dialog. Exceptions are swallowed, so callers may call this
        // when nothing is showing.
        progressDialog.cancel();
      }
    } catch (Exception e) {

    }
  }

  /**
   * Branches only when the forum is past stage 1, in order: already logged in, has email, user
   * inactive, user left, else continueLogin. Example: not logged in, no email, not inactive, user
   * left → a logout through performLogin.
   */
  public static void handleLoginInfo(ForumLoginManager target, PrefetchAccountInfo info) {
    if (target.forumStatus.isTtgStageOver1()) {
      if (target.forumStatus.isLogin()) {
        target.dismissProgress();

        // An already logged-in forum is reported as success, added to the forum list, given an
        // account entry and passed through onLoginSuccess.
        if(target.resultCallback != null) target.resultCallback.onResult(true, target.forumStatus, null, null, false);

        ForumManager.Holder.INSTANCE.addForum(target.forumStatus.melvodexForum);
        new ForumLoginAction(target.activity)
            .addAccount(
                target.forumStatus.melvodexForum, "", target.forumStatus.melvodexForum.getChannel(), target.forumStatus.melvodexForum.getPostCount());
        target.onLoginSuccess(target.forumStatus, false);
        ((BaseActivity)target.activity).wasStopped = false;
      } else if (UserPrefs.getInstance().hasEmail()) {
        target.dismissProgress();
        ObJoinActivity.start(
            target.activity, "data_from_join_forum", target.forumStatus.melvodexForum.getName());
        ((BaseActivity)target.activity).wasStopped = false;
      } else if (target.forumStatus.isTtgUserInactive()) {
        target.dismissProgress();
        if (target.activity instanceof ForumLoginActivity) {
          int fid = target.forumStatus.getId();
          RequestParams event = new RequestParams("com.syledor.tapatalkpro.activity|user_inactive");
          event.put2(fid, "forumid");
          kotlin.reflect.q_2.postEvent(event);
          target.activity.finish();
        } else {
          createUserInactiveDialog(target.activity).show();
        }
      } else if (target.forumStatus.isTtgUserLeft()) {
        LoginOptions options = new LoginOptions();
        // usePassword and isRegister must be false for performLogin to reach its logoutOnly
        // branch.
        options.logoutOnly = true;
        options.keepLogin = false;
        options.usePassword = false;
        options.isRegister = false;
        options.isSilent = false;
        target.performLogin(target.forumStatus, options, new RegisterResultCallback(target));
      } else target.continueLogin(info);
    } else target.continueLogin(info);
  }

  /**
   * The OK button has no listener, so it only closes the dialog. The caller must call show().
   */
  public static AlertDialog createUserInactiveDialog(final Activity activity) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(R.string.forum_user_inactive_tip_title);
    builder.setMessage(R.string.forum_user_inactive_tip_msg);
    builder.setPositiveButton(
        R.string.ok,
        null);
    return builder.create();
  }
}
