/*
 * Gets a per-forum dynamic token and reports it through the TokenCallback passed to requestToken.
 * When readOnly is false, a stored "time,token" entry that has not expired is returned at once.
 * Otherwise the SSO token endpoint is queried through OkTkAjaxAction, asynchronously or
 * synchronously depending on callMethod, with mirror-host retry on. handleTokenResponse saves any
 * token it receives and reports to whichever callback the instance holds at that moment.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import com.melvodex.base.R;
import com.melvodex.base.config.FunctionConfig;
import com.melvodex.base.network.action.AjaxClient.ResultCallback;
import com.melvodex.base.network.engine.EngineUrlBuilder;
import com.melvodex.base.network.engine.NetworkBlockDialog;
import com.melvodex.base.network.engine.ParsedResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import app.util.JsonObjectReader;
import app.util.StringUtils;
import app.config.AppConfig;
import token.DynamicTokenStore;

public final class DisablePushDialogListener {

    public final Context context;

    /**
     * Set by every requestToken call and read by handleTokenResponse, so a second request made
     * before the first answer arrives redirects both results to the newer callback.
     */
    public TokenCallback callback;

    public final MelvodexEngine.CallMethod callMethod;

    public DisablePushDialogListener(Context context, MelvodexEngine.CallMethod method) {
        // kept as given: the network-block dialog needs a screen's context to show
        this.context = context;
        callMethod = method;
    }

    public interface TokenCallback {
        /**
         * The fourth argument is true only for a token served from local storage and false for
         * every server result.
         */
        void onTokenResult(String dynamicToken, String message, boolean successful, boolean forcumError);
    }

    public final void requestToken(final int fid, boolean readOnly, TokenCallback callback) {
        this.callback = callback;
        Context context = this.context;
        // When the context is null or fid is zero or negative, nothing is sent and the callback is
        // never called.
        if (context != null && fid > 0) {

            if (!readOnly) {
                // 必要的时候从网络更新token, 先读取SharePreferences中存的token
                String token = "";
                if (fid > 0) {
                    // stored as "<saved time millis>,<token>"
                    String saved = AppConfig.instance.getSharedPreferences("com.syledor.tapatalkpro.dynamictoken", Context.MODE_PRIVATE)
                                                     .getString(String.valueOf(fid), "");
                    // For a stored value "5000,abc", the saved time is 5000 and the token is
                    // "abc". A value with no comma yields no token and falls through to the
                    // network request.
                    int indexOf = saved.indexOf(",");
                    if (indexOf >= 0) {
                        String savedTime = saved.substring(0, indexOf);
                        String savedToken = saved.substring(indexOf + 1);
                        // An unparsable time leaves savedAt null, and the stored token is then
                        // ignored.
                        Long savedAt = null;
                        try {
                            savedAt = Long.valueOf(savedTime);
                        } catch (NumberFormatException ignore) {
                        }
                        if (savedAt != null) {
                            long elapsed = System.currentTimeMillis() - savedAt;
                            // The expiry is kept in a static field shared by all instances. When
                            // it is not yet set, it is taken from FunctionConfig days times
                            // 86400000, so 7 days gives 604800000 ms, and cached. The fixed
                            // fallback used without a FunctionConfig is not cached, so that lookup
                            // repeats on later calls.
                            long expireMillis = DynamicTokenStore.tokenExpireMillis;
                            if (expireMillis <= 0L) {
                                FunctionConfig functionConfig = FunctionConfig.getFunctionConfig(AppConfig.instance);
                                if (functionConfig == null) {
                                    expireMillis = 518400000L;
                                } else {
                                    expireMillis = functionConfig.getSsoTokenExpireDay().intValue() * 86400000L;
                                    DynamicTokenStore.tokenExpireMillis = expireMillis;
                                }
                            }
                            // An age exactly equal to the expiry still counts as valid, and so
                            // does a negative age from a saved time later than now.
                            if (elapsed <= expireMillis) {
                                token = savedToken;
                            }
                        }
                    }
                }
                if (!StringUtils.isEmpty(token)) {
                    // Returning here skips the network request completely.
                    callback.onTokenResult(token, "", true, true);
                    return;
                }
            }

            String url = "https://sso.forumhub.example/api/sso/dynamic_token/create?fid=" + fid;
            url = EngineUrlBuilder.buildUrl(context, url, true,
                                            true, true);
            OkTkAjaxAction action = new OkTkAjaxAction(context);
            // With this flag set, a failed request is retried once on the mirror host that
            // handleError maps for this URL.
            action.useMirrorDomains = true;

            // Only ASNC goes asynchronous; any other call method goes through syncGetObject.
            if (callMethod == MelvodexEngine.CallMethod.ASNC) {
                action.getObject(url, new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleTokenResponse(DisablePushDialogListener.this, fid, response);
                    }
                });
            } else {
                action.syncGetObject(url, new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleTokenResponse(DisablePushDialogListener.this, fid, response);
                    }
                });
            }

        }
    }

    /**
     * Static, and given the listener explicitly, because the anonymous callbacks pass it in. A
     * missing parse result shows the network-block dialog and reports "NoResponse". A response
     * without a token reports the server code modulo 10000, so code 20404 appears as "404".
     */
    public static void handleTokenResponse(DisablePushDialogListener action, int fid, Object rawResponse) {
        ParsedResponse parsedResponse = ParsedResponse.parse(rawResponse);
        String msg = "";
        String token = "";
        Context context = action.context;
        if (parsedResponse == null) {
            new NetworkBlockDialog(context).showNetworkBlockDialog();
        } else {
            JsonObjectReader objectHelper = new JsonObjectReader(parsedResponse.dataObject);
            token = objectHelper.getString("dynamic_token");
        }
        if (!StringUtils.isEmpty(token)) {
            DynamicTokenStore.saveDynamicToken(fid, token);
        } else {
            if (parsedResponse != null) {
                msg = context.getResources().getString(R.string.tk_api_error_param, "dynamic_token",
                                                       String.valueOf(parsedResponse.code % 10000), parsedResponse.server);
            } else {
                msg = context.getResources().getString(R.string.tk_api_error_param, "dynamic_token", "NoResponse", "null");
            }
        }

        TokenCallback callback = action.callback;
        if (callback != null) {
            // Success is decided only by whether a token was found, not by the response's own
            // success flag.
            callback.onTokenResult(token, msg, !StringUtils.isEmpty(token), false);
        }
    }

}
