/*
 * Sends JSON GET and form POST requests through the OkHttp utility builders and retries on a
 * mirror host. getObject, postObject and syncGetObject each build a RequestCall, apply the
 * optional timeout and run it with a JsonObjectCallback. That callback lets the ResultCallback
 * parse the JSON before the result reaches onSuccess. Failures go to handleError, which reissues
 * the same kind of request on a mapped mirror host when useMirrorDomains is set, and otherwise
 * passes the exception to onError. The one-line methods are aliases of getObject and postObject.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OtherRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.net.URI;
import java.util.HashMap;

import account.session.UserPrefs;
import com.melvodex.base.network.action.AjaxClient.ResultCallback;
import com.melvodex.base.network.engine.JsonObjectCallback;
import com.melvodex.base.network.engine.MelvodexHttpUtils;

import okhttp3.Call;

import org.json.JSONObject;

public final class OkTkAjaxAction {

    /**
     * Values of zero or below leave the library's default write and read timeouts in place.
     */
    public long timeout = 0;
    /**
     * When false, handleError skips the mirror lookup and reports the error straight away.
     */
    public boolean useMirrorDomains = false;
    public boolean cacheEnabled = true;

    /**
     * Tells handleError which kind of request to rebuild against the mirror URL.
     */
    public enum Action {
        GetObject, GetArray, PostObject, PostArray, DeleteObject, PutObject, SyncGetObject
    }

    public OkTkAjaxAction(Context context) {
        context = context.getApplicationContext();
    }

    public final void getObject(final String url, final ResultCallback resultCallback) {
        RequestCall call = new GetBuilder().url(url).build();
        // The same value is used for both the write timeout and the read timeout.
        if (timeout > 0) {
            call.writeTimeOut(timeout)
                .readTimeOut(timeout);
        }
        call.execute(MelvodexHttpUtils.getInstance(), new JsonObjectCallback() {
            @Override
            public Object asyncParseData(Object response) {
                JSONObject json = (JSONObject) response;
                // The JSON is handed to resultCallback.parse, or returned unchanged when there is
                // no callback.
                return resultCallback != null ? resultCallback.parse(json) : json;
            }

            @Override
            public void onError(Call call, Exception e) {
                // With no callback, a failure is dropped without any mirror retry, because
                // handleError is never reached.
                if (resultCallback != null) {
                    handleError(OkTkAjaxAction.this, url, null, Action.GetObject,
                                  resultCallback, call, e);
                }
            }

            @Override
            public void onResponse(Object response) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(response);
                }
            }
        });
    }

    public final void postObject(final String url, final HashMap<String, String> params,
                                 final ResultCallback resultCallback) {
        // The params map is sent as form fields by PostFormBuilder.
        RequestCall call = new PostFormBuilder().url(url).params(params).build();
        if (timeout > 0) {
            call.writeTimeOut(timeout)
                .readTimeOut(timeout);
        }
        call.execute(MelvodexHttpUtils.getInstance(), new JsonObjectCallback() {
            @Override
            public Object asyncParseData(Object response) {
                JSONObject json = (JSONObject) response;
                return resultCallback != null ? resultCallback.parse(json) : json;
            }

            @Override
            public void onError(Call call, Exception e) {
                if (resultCallback != null) {
                    handleError(OkTkAjaxAction.this, url, params, Action.PostObject, resultCallback,
                                  call, e);
                }
            }

            @Override
            public void onResponse(Object response) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(response);
                }
            }
        });
    }

    // the names callers use for getObject and postObject
    public final void get(String url, ResultCallback cb) { getObject(url, cb); }
    /**
     * request is overloaded: the two-argument form sends a GET, and the three-argument form with
     * params sends a POST.
     */
    public final void request(String url, ResultCallback cb) { getObject(url, cb); }
    public final void execute(String url, ResultCallback cb) { getObject(url, cb); }
    public final void fetch(String url, ResultCallback cb) { getObject(url, cb); }
    public final void call(String url, ResultCallback cb) { getObject(url, cb); }
    public final void getRequest(String url, ResultCallback cb) { getObject(url, cb); }
    public final void sendRequest(String url, ResultCallback cb) { getObject(url, cb); }
    public final void sendGet(String url, ResultCallback cb) { getObject(url, cb); }
    public final void getJson(String url, ResultCallback cb) { getObject(url, cb); }
    public final void loadJson(String url, ResultCallback cb) { getObject(url, cb); }
    public final void getJsonObject(String url, ResultCallback cb) { getObject(url, cb); }
    public final void requestJson(String url, ResultCallback cb) { getObject(url, cb); }
    public final void fetchJson(String url, ResultCallback cb) { getObject(url, cb); }
    public final void ajaxGet(String url, ResultCallback cb) { getObject(url, cb); }
    public final void request(String url, HashMap<String, String> params, ResultCallback cb) { postObject(url, params, cb); }
    public final void post(String url, HashMap<String, String> params, ResultCallback cb) { postObject(url, params, cb); }
    public final void postRequest(String url, HashMap<String, String> params, ResultCallback cb) { postObject(url, params, cb); }
    public final void postForm(String url, HashMap<String, String> params, ResultCallback cb) { postObject(url, params, cb); }
    public final void postJsonObject(String url, HashMap<String, String> params, ResultCallback cb) { postObject(url, params, cb); }

    /**
     * Same as getObject but run through syncExecute. Its failures are tagged SyncGetObject, so the
     * mirror retry also runs through syncGetObject.
     */
    public final void syncGetObject(final String url, final ResultCallback resultCallback) {
        RequestCall call = new GetBuilder().url(url).build();
        if (timeout > 0) {
            call.writeTimeOut(timeout)
                .readTimeOut(timeout);
        }
        call.syncExecute(MelvodexHttpUtils.getInstance(), new JsonObjectCallback() {
            @Override
            public Object asyncParseData(Object response) {
                JSONObject json = (JSONObject) response;
                return resultCallback != null ? resultCallback.parse(json) : json;
            }

            @Override
            public void onError(Call call, Exception e) {
                if (resultCallback != null) {
                    handleError(OkTkAjaxAction.this, url, null, Action.SyncGetObject,
                                  resultCallback, call, e);
                }
            }

            @Override
            public void onResponse(Object response) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(response);
                }
            }
        });
    }

    /**
     * Works out an API path from the failed call, then either starts a mirror request or reports
     * the exception. Exactly one of the two happens for each call that reaches the end of the
     * method.
     */
    public static void handleError(OkTkAjaxAction ajaxAction, String url,
                                     HashMap<String, String> params, final Action action, ResultCallback resultCallback,
                                     Call call, final Exception e) {
        // An exception while reading the request details is swallowed, so it cannot stop the retry
        // or the onError call below.
        try {
            // The default is kept when the URL contains it. For GET, the regex keeps the text
            // between the first ".com/" and the "?", so ".com/api/x?fid=1" yields "api/x". For
            // POST, everything after the first ".com/" is kept. A URL without ".com" is left
            // whole. Any other HTTP method gives null and no method entry.
            String method = "api/user/info/";
            if (!call.request().url().toString().contains(method)) {
                if ("GET".equalsIgnoreCase(call.request().method())) {
                    method = call.request().url().toString()
                                 .replaceAll(".*?\\.com/?(.*?)\\?.*", "$1");
                } else if ("POST".equalsIgnoreCase(call.request().method())) {
                    method = call.request().url().toString()
                                 .replaceAll(".*?\\.com/?(.*?)", "$1");
                } else {
                    method = null;
                }
            }
            HashMap<String, String> logData = new HashMap<>();
            logData.put("host", call.request().url().host());
            if (method != null) {
                logData.put("method", method);
            }
            logData.put("uid", String.valueOf(UserPrefs.getInstance().getAuid()));
            logData.put("username", String.valueOf(UserPrefs.getInstance().getUsername()));
            logData.put("reason", e.toString());
        } catch (Exception ignore) {
        }
        // try mirror domain
        if (ajaxAction.useMirrorDomains) {
            HashMap<String, String> domains = new HashMap<>();
            domains.put("https://apis.forumhub.example", "https://search.forumhub.example");
            domains.put("https://apis.forumhub.example", "https://search.forumhub.example");
            // The lookup key is only the scheme plus "://" plus the host, so paths and queries do
            // not matter. URI.create throws on a malformed URL, and that exception is not caught
            // here.
            URI uri = URI.create(url);
            String serviceUrl = uri.getScheme() + "://" + uri.getHost();
            String mirrorDomain = domains.get(serviceUrl);
            if (mirrorDomain != null) {
                // Every occurrence of the service prefix in the URL is swapped for the mirror
                // prefix.
                String mirrorUrl = url.replace(serviceUrl, mirrorDomain);
                // Each branch returns, so onError is not called for this attempt. A failed
                // GetObject, PostObject or SyncGetObject retry comes back here with the mirror
                // host, which is not a map key, so that second failure goes to onError.
                switch (action) {
                    case GetObject:
                        ajaxAction.getObject(mirrorUrl, resultCallback);
                        return;
                    case GetArray: {
                        RequestCall request = new GetBuilder().url(mirrorUrl).build();
                        if (ajaxAction.timeout > 0) {
                            request.writeTimeOut(ajaxAction.timeout)
                                   .readTimeOut(ajaxAction.timeout);
                        }
                        // The array, DELETE and PUT kinds have no method in this class, so they
                        // are rebuilt inline with their own callback classes.
                        request.execute(MelvodexHttpUtils.getInstance(), new GetArrayCallback(ajaxAction,resultCallback, mirrorUrl));
                    }
                        return;
                    case PostObject:
                        ajaxAction.postObject(mirrorUrl, params, resultCallback);
                        return;
                    case PostArray: {
                        RequestCall request = new PostFormBuilder().url(mirrorUrl).params(params).build();
                        if (ajaxAction.timeout > 0) {
                            request.writeTimeOut(ajaxAction.timeout)
                                   .readTimeOut(ajaxAction.timeout);
                        }
                        request.execute(MelvodexHttpUtils.getInstance(), new PostArrayCallback(ajaxAction, resultCallback, mirrorUrl, params));
                    }
                        return;
                    case DeleteObject:
                        RequestCall deleteCall = new OtherRequestBuilder("DELETE").url(mirrorUrl)
                                                                                  .build();
                        if (ajaxAction.timeout > 0) {
                            deleteCall.writeTimeOut(ajaxAction.timeout)
                                      .readTimeOut(ajaxAction.timeout);
                        }
                        deleteCall.execute(MelvodexHttpUtils.getInstance(), new DeleteJsonCallback(ajaxAction,resultCallback, mirrorUrl));
                        return;
                    case PutObject:
                        RequestCall putCall = new OtherRequestBuilder("PUT").url(mirrorUrl)
                                                                            .build();
                        if (ajaxAction.timeout > 0) {
                            putCall.writeTimeOut(ajaxAction.timeout)
                                   .readTimeOut(ajaxAction.timeout);
                        }
                        putCall.execute(MelvodexHttpUtils.getInstance(), new DeleteObjectCallback(ajaxAction,resultCallback, mirrorUrl));
                        return;
                    case SyncGetObject:
                        ajaxAction.syncGetObject(mirrorUrl, resultCallback);
                        return;
                }
            }
        }

        // Reached when mirrors are off, when the host has no mirror, or when no branch matches the
        // action.
        if (resultCallback != null) {
            resultCallback.onError(e);
        }

    }

}
