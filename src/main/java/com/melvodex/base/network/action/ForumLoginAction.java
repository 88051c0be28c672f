/*
 * Registers forum accounts with the account-add API and starts a re-login. The three add methods
 * each collect a forum id, user fields and an SSO status, then all pass them to submitAddAccount.
 * That method builds the query string, logs the call, and fires an async GET. Its handler appends
 * the forum to the stored account order and saves any dynamic token in the reply. login hands
 * forumStatus, which only the two-argument constructor sets, to LoginAction.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import com.melvodex.base.model.SsoStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.AjaxClient.ResultCallback;
import com.melvodex.base.network.engine.EngineUrlBuilder;
import com.melvodex.base.network.engine.ParsedResponse;

import account.session.UserPrefs;
import app.util.AppLogger;
import app.util.JsonObjectReader;
import app.util.StringUtils;
import store.AccountOrderStore;
import token.DynamicTokenStore;
import androidx.room.m_2;

import java.util.ArrayList;

import com.melvodex.base.network.engine.MelvodexEngine;

import com.melvodex.base.forum.ForumStatus;

public final class ForumLoginAction {

    public final Context context;

    public ForumLoginAction(Context context) {
        this.context = context;
    }

    // the web login's sign-in (CloudFlareWebActivity): the page's cookies are on the status
    public interface LoginCallback extends LoginAction.Callback {
    }

    /**
     * Stays null when the one-argument constructor is used.
     */
    public ForumStatus forumStatus;

    public ForumLoginAction(Context context, ForumStatus forumStatus) {
        this(context);
        this.forumStatus = forumStatus;
    }

    public final void login(LoginCallback callback) {
        // The re-login always runs with the asynchronous call method.
        new LoginAction(context, forumStatus, MelvodexEngine.CallMethod.ASNC).relogin(callback);
    }

    /**
     * uid must be non-null. For example, uid "0" with username "Guest" and empty displayName gives
     * SINGIN_REQUIRED, while uid "0" with username "bob" gives SSO_SUCCESS_MEMBER.
     */
    public final void addAccountWithStatus(String fid, String uid, String username, String displayName, String channel) {
        SsoStatus.ErrorStatus status;
        if (uid.equals("0") && (StringUtils.isEmpty(username) || username.equals("Guest")) && StringUtils.isEmpty(displayName)) {
            status = SsoStatus.ErrorStatus.SINGIN_REQUIRED;
        } else {
            status = SsoStatus.ErrorStatus.SSO_SUCCESS_MEMBER;
        }
        // The email is empty and post is 0 here, so neither is added to the request.
        submitAddAccount(fid, uid, username, displayName, "", channel, 0, status);
    }

    public final void addAccount(MelvodexForum melvodexForum, String email, String channel, int post) {
        String forumId = melvodexForum.getId().toString();
        SsoStatus.ErrorStatus status = melvodexForum.getSsoStatus();
        String uid = melvodexForum.getUserId();
        String username = melvodexForum.getUserName();
        String displayname = melvodexForum.getDisplayName();
        submitAddAccount(forumId, uid, username, displayname, email, channel, post, status);
    }

    // 游客提交addAccount
    public final void addGuestAccount(MelvodexForum forum) {
        // Always sends uid "0" and username "Guest", so the guest call-chain logging in
        // submitAddAccount runs every time.
        submitAddAccount(forum.getId().toString(), "0", "Guest", "", "", forum.getChannel(), 0, forum.getSsoStatus());
    }

    public final void submitAddAccount(final String fid, String forumUserId, String forumUserName,
                                       String displayName, String email, String channel, int post,
                                       SsoStatus.ErrorStatus status) {
        // Without a signed-in app user nothing is sent and nothing is stored.
        if (!UserPrefs.getInstance().isLoggedIn()) {
            return;
        }

        // After this default the username is never empty, so it is always appended and the guest
        // logging below also covers blank names.
        if (StringUtils.isEmpty(forumUserName)) {
            forumUserName = "Guest";
        }

        Context context = this.context;
        String url = EngineUrlBuilder.buildUrl(context, "https://apis.forumhub.example/api/user/account/add",
                                               true, true, true);
        StringBuilder sb = (new StringBuilder(url)).append("&fid=").append(fid);

        if (!StringUtils.isEmpty(forumUserId)) {
            sb.append("&uid=").append(forumUserId);
        }
        if (!StringUtils.isEmpty(forumUserName)) {
            // Free-text values (username, display name, email) are URL-encoded; fid, uid and
            // channel are appended as given.
            sb.append("&username=").append(StringUtils.urlEncode(forumUserName));
        }
        if (!StringUtils.isEmpty(displayName)) {
            sb.append("&display_name=").append(StringUtils.urlEncode(displayName));
        }
        if (!StringUtils.isEmpty(channel)) {
            sb.append("&channel=").append(channel);
        }
        if (!StringUtils.isEmpty(email)) {
            sb.append("&email=").append(StringUtils.urlEncode(email));
        }
        if (post > 0) {
            sb.append("&post=").append(post);
        }
        // A missing status is sent as SINGIN_REQUIRED, so the status parameter is always present.
        if (status == null) {
            status = SsoStatus.ErrorStatus.SINGIN_REQUIRED;
        }
        sb.append("&status=").append(status.value());

        AppLogger.debug("track_account", (new StringBuilder("AddAccount : "))
            .append(fid).append(" , ").append(forumUserId).append(" , ").append(forumUserName)
            .append(" , ").append(displayName).toString());
        if (forumUserName.equals("Guest")) {
            // log the app's own call sites that led to a guest account being added
            StringBuilder logMessage = new StringBuilder("AddAccount Call : ");
            // The trace keeps only frames whose class starts with "com.syledor", leaving the app's
            // own call chain in the log.
            StackTraceElement[] traces = (new Throwable()).getStackTrace();
            StringBuilder callChain = new StringBuilder("");
            for (StackTraceElement stackTraceElement : traces) {
                if (!stackTraceElement.getMethodName().equals("getStackTrace")
                    && stackTraceElement.getClassName().startsWith("com.syledor")) {
                    callChain.append(stackTraceElement.toString());
                    callChain.append("\n");
                }
            }
            logMessage.append(callChain.toString());
            AppLogger.debug("track_account", logMessage.toString());
        }
        String requestUrl = sb.toString();
        OkTkAjaxAction action = new OkTkAjaxAction(context);
        // The handler updates the account order before looking at the response, so the forum is
        // added to the order even when the server reports a failure.
        action.getObject(requestUrl, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                Context ctx = context;
                // fid must be numeric here, since this parse is not inside a try block.
                int id = Integer.valueOf(fid);
                if (ctx != null && id > 0) {
                    ArrayList<Integer> mForumOrderList = new ArrayList<Integer>();
                    String orderKey = AccountOrderStore.getOrderKey(ctx);
                    Object savedOrder;
                    // A stored order is used only if it exists and is an ArrayList, and
                    // non-Integer entries are dropped. Otherwise the list is set to null.
                    if (AccountOrderStore.hasOrder(orderKey) && (savedOrder = AccountOrderStore.loadOrder(orderKey)) != null
                        && savedOrder instanceof ArrayList) {
                        for (Object o : (ArrayList) savedOrder) {
                            if (o instanceof Integer) {
                                mForumOrderList.add((Integer) o);
                            }
                        }
                    } else {
                        mForumOrderList = null;
                    }
                    // The id is added only once. For example, the order [3, 7] with fid "9"
                    // becomes [3, 7, 9] and is saved again, while fid "7" leaves it unchanged.
                    if (!m_2.G(mForumOrderList) && !mForumOrderList.contains(id)) {
                        mForumOrderList.add(id);
                        AccountOrderStore.saveOrder(mForumOrderList, AccountOrderStore.getOrderKey(ctx));
                    }
                }
                ParsedResponse parsedResponse = ParsedResponse.parse(response);
                if (ParsedResponse.hasData(parsedResponse)) {
                    JsonObjectReader reader = new JsonObjectReader(parsedResponse.dataObject);
                    String dynamicToken = reader.getString("dynamic_token");
                    // A returned token is stored against the forum id, replacing what requestToken
                    // in DisablePushDialogListener would read back.
                    if (!StringUtils.isEmpty(dynamicToken) && !StringUtils.isEmpty(fid)) {
                        try {
                            DynamicTokenStore.saveDynamicToken(Integer.valueOf(fid), dynamicToken);
                        } catch (NumberFormatException ignore) {
                        }
                    }
                }
            }
        });
    }


}
