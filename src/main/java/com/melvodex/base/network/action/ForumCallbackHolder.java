package com.melvodex.base.network.action;

import android.content.Context;

import com.melvodex.base.cache.file.ForumCookiesCache;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.model.SsoStatus;
import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.HashMap;
import java.util.LinkedHashMap;

import rx.Emitter;
import rx.Observable;

import app.util.StringUtils;

/**
 * Signs a forum session in through the forum engine: "login" with user name and password, "sign_in"
 * with the app account's token (SSO), or the cookies a web login left. The engine's answer goes
 * into the ForumStatus (ForumStatus.setLoginResult) and then to the listener.
 */
public final class ForumCallbackHolder extends AbstractEngineCallback<Object> {

    /** The result of a sign-in: onError gets the error type, the server's text and its status code. */
    public interface SignInListener {
        void onSuccess(ForumStatus forumStatus);

        void onError(int errorType, String errorMessage, String status);

        default void onForumSelected(ForumStatus forumStatus) {
        }
    }

    public interface ForumCallback extends SignInListener {
    }

    public interface Callback extends SignInListener {
    }

    public interface ResultCallback extends SignInListener {
    }

    /** A sign-in that names a topic to open (e.g. a register welcome topic). */
    public interface ThreadCallback {
        void onThread(ForumStatus forumStatus, String topicId);
    }

    public final Context context;
    public final ForumStatus forumStatus;
    public final MelvodexEngine.CallMethod callMethod;
    public final MelvodexEngine engine;

    public SignInListener listener;
    public String userName = "";
    public String password = "";
    public String token = "";
    public String registerEmail = "";
    public HashMap extraParams;
    public boolean keepLogin = true;
    public boolean remembered;
    public boolean silentUserPending;
    // the login screen's choices (ForumLoginManager.performLogin)
    public boolean disableKeepLogin;
    public boolean useToken;
    public boolean saveAccount;
    public boolean showErrors;
    public boolean autoSignIn;
    public SignInListener resultCallback;
    public ThreadCallback threadCallback;

    public ForumCallbackHolder(Context context, ForumStatus forumStatus) {
        this(context, forumStatus, MelvodexEngine.CallMethod.ASNC);
    }

    public ForumCallbackHolder(Context context, ForumStatus forumStatus, MelvodexEngine.CallMethod callMethod) {
        this.context = context.getApplicationContext();
        this.forumStatus = forumStatus;
        this.callMethod = callMethod;
        this.engine = new MelvodexEngine(this, forumStatus, context, null);
    }

    /** Logs in with user name and password; keepLogin keeps the password on the forum for auto-login. */
    public final void login(String userName, String password, boolean keepLogin, boolean isRegister,
                            boolean silent, boolean forceRefresh, SignInListener listener, Object threadCallback) {
        this.listener = listener;
        this.userName = userName == null ? "" : userName;
        this.password = password == null ? "" : password;
        this.keepLogin = keepLogin;
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("username", StringUtils.toUtf8Bytes(this.userName));
        params.put("password", StringUtils.toUtf8Bytes(this.password));
        send("login", params);
    }

    public final void signInWithPassword(String userName, String password, boolean keepLogin, boolean isRegister,
                                         boolean silent, boolean forceRefresh, SignInListener listener, Object threadCallback) {
        login(userName, password, keepLogin, isRegister, silent, forceRefresh, listener, threadCallback);
    }

    public final void signIn(String userName, String password, boolean saveAccount, boolean keepLogin,
                             HashMap extraParams, SignInListener listener, ThreadCallback threadCallback) {
        this.extraParams = extraParams;
        this.threadCallback = threadCallback;
        login(userName, password, keepLogin, false, false, false, listener, threadCallback);
    }

    public final void signInWithStoredPassword(String userName, String password, boolean saveAccount, boolean keepLogin,
                                               SignInListener listener, ThreadCallback threadCallback) {
        this.threadCallback = threadCallback;
        login(userName, password, keepLogin, false, false, false, listener, threadCallback);
    }

    public final void signInWithToken(String userName, String password, String token, boolean isRegister,
                                      boolean saveAccount, boolean showErrors, HashMap extraParams, boolean keepLogin,
                                      SignInListener listener, ThreadCallback threadCallback) {
        this.threadCallback = threadCallback;
        ssoLogin(userName, password, token, keepLogin, isRegister, false, extraParams, false, listener, threadCallback);
    }

    /** Logs the forum session out ("logout_user"); the status becomes a guest's. */
    public final void logout(SignInListener listener) {
        this.listener = listener;
        send("logout_user", new LinkedHashMap<String, Object>());
    }

    /**
     * Signs in with the app account (SSO): the forum's dynamic token is fetched, then "sign_in" is
     * sent with it (SignInSubscriber builds the parameters).
     */
    public final void ssoLogin(String userName, String password, String token, boolean keepLogin, boolean isRegister,
                               boolean silent, HashMap extraParams, boolean forceRefresh,
                               SignInListener listener, Object threadCallback) {
        this.listener = listener;
        this.userName = userName == null ? "" : userName;
        this.password = password == null ? "" : password;
        this.token = token == null ? "" : token;
        this.extraParams = extraParams;
        this.keepLogin = keepLogin;
        if (StringUtils.isEmpty(registerEmail)) registerEmail = forumStatus.getRegisterEmail() == null ? "" : forumStatus.getRegisterEmail();
        Observable.create(new RemoteTokenAction(this), Emitter.BackpressureMode.BUFFER)
                .subscribe(new SignInSubscriber(this));
    }

    public final void signInSilently(String userName, String password, String token, boolean keepLogin,
                                     boolean isRegister, boolean silent, HashMap extraParams, boolean forceRefresh,
                                     SignInListener listener, Object threadCallback) {
        ssoLogin(userName, password, token, keepLogin, isRegister, silent, extraParams, forceRefresh, listener, threadCallback);
    }

    /**
     * Signs in with the cookies a web login left: they go with a get_config call, whose login header
     * tells; the session's user then comes from get_user_info.
     */
    public final void signInWithCookies(SignInListener listener) {
        this.listener = listener;
        if (forumStatus.getCookies().isEmpty()) {
            ForumCookiesCache cache = ForumCookiesCache.getForumCookiesData(forumStatus.getUrl());
            if (cache != null && cache.cookies != null) forumStatus.getCookies().putAll(cache.cookies);
        }
        send("get_config", new LinkedHashMap<String, Object>());
    }

    /** The app account's key for "sign_in": forum id, au_id and email. */
    public final String getSignInKey() {
        return forumStatus.getId() + "|" + account.session.UserPrefs.getInstance().getAuid() + "|" + registerEmail;
    }

    public final void handleSilentUser(MelvodexForum forum, SsoStatus.ErrorStatus errorStatus) {
        if (forum != null) forumStatus.melvodexForum = forum;
    }

    public final void finishSignIn(boolean done, boolean signIn) {
        silentUserPending = false;
    }

    public static void reportError(ForumCallbackHolder state, String message) {
        if (state.listener != null) state.listener.onError(0, message, "");
    }

    private void send(String method, LinkedHashMap<String, Object> params) {
        if (callMethod == MelvodexEngine.CallMethod.ASNC) engine.sendAsync(method, params, MelvodexEngine.PluginType.JSON);
        else engine.sendSync(method, params, MelvodexEngine.PluginType.JSON);
    }

    @Override
    public void onResult(EngineResponse<Object> response) {
        SignInListener l = listener != null ? listener : resultCallback;
        String method = response.getMethod();
        if (!response.isSuccess()) {
            if (l != null) l.onError(response.getResultReason(), response.getErrorMessage(), "");
            return;
        }
        Object answer = response.getResponse();
        HashMap map = answer instanceof HashMap ? (HashMap) answer : new HashMap();
        if ("logout_user".equals(method)) {
            forumStatus.setLogout();
            if (l != null) l.onSuccess(forumStatus);
            return;
        }
        if ("get_config".equals(method)) {
            // a web login's cookies: the server's login header says whether they still hold
            boolean loggedIn = "true".equalsIgnoreCase(String.valueOf(response.getHeaders() == null ? null
                    : response.getHeaders().get("Mobiquo_is_login")));
            if (loggedIn) {
                // get_config's user_id is the forum's flag, not the user: the session's user answers get_user_info
                send("get_user_info", new LinkedHashMap<String, Object>());
            } else if (l != null) {
                l.onError(0, "", "");
            }
            return;
        }
        // get_user_info answers the user without a result flag; only an explicit false is an error there
        if ("get_user_info".equals(method) ? Boolean.FALSE.equals(map.get("result")) : !Boolean.TRUE.equals(map.get("result"))) {
            if (l != null) l.onError(0, text(map.get("result_text")), text(map.get("status")));
            return;
        }
        forumStatus.setLoginResult(map);
        MelvodexForum forum = forumStatus.melvodexForum;
        if (forum != null && !StringUtils.isEmpty(userName)) {
            forum.setUserName(userName);
            // the password stays only when the user keeps the login, for the next auto-login
            if (keepLogin && !StringUtils.isEmpty(password)) forum.setUnEncodePassword(password, false);
        }
        if (l != null) l.onSuccess(forumStatus);
    }

    public static String text(Object value) {
        if (value == null) return "";
        if (value instanceof byte[]) return StringUtils.decodeOrDefault("", (byte[]) value);
        return value.toString();
    }
}
