/*
 * Finishes an engine request once its XML-RPC call responds. It copies the login state and forum
 * status from the engine's current handler and lets the engine process the result. It then hands
 * the result to the engine's callback, sometimes only after an auto-login attempt. Errors are
 * reported through the engine and passed on to the same callback.
 */
package com.melvodex.base.network.engine;

import com.melvodex.base.forum.ForumStatus;

import okhttp3.Call;

public final class ForumRequestCallback extends XmlForumCallback
{
    public final ForumEngine request;
    public final boolean checkForumSession;

    public ForumRequestCallback(ForumEngine request, String methodName, Object[] methodArgs, ForumStatus forumStatus) {
        super(methodName, methodArgs, forumStatus);
        this.request = request;
        // checkForumSession is always false here, so both the login check in onResponse and the
        // error report in onError run whenever their other conditions hold.
        this.checkForumSession = false;
    }

    @Override
    public void onResponse(Object response) {
        // login state and forum status are taken from the engine's current callback
        XmlForumCallback engineCallback = (XmlForumCallback) request.handler;
        boolean loggedIn;
        // loggedIn is read under the handler's own lock, so the value comes from a single
        // synchronized read.
        synchronized (engineCallback) {
            loggedIn = engineCallback.loggedIn;
        }
        request.setFinished(loggedIn);
        request.forumStatus = ((XmlForumCallback) request.handler).forumStatus;
        EngineResponse result = (EngineResponse) response;
        request.processResponse(true, result);
        boolean shouldCheckLogin = !checkForumSession && EngineUtils.shouldCheckLogin(this.forumStatus, methodName);
        if (!shouldCheckLogin) {
            request.callback.onSuccess(result);
            return;
        }
        // If tryAutoLogin throws, proceed stays true and the caller still gets the result; only a
        // false return stops onSuccess.
        boolean proceed = true;
        try {
            proceed = EngineUtils.tryAutoLogin(request.context, this.forumStatus, request, request.requestInfo, request.method);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (proceed) {
            request.callback.onSuccess(result);
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        if (!checkForumSession) {
            request.reportError(e);
        }

        // The error is reported first, then forwarded; a null callback just skips forwarding.
        if (request.callback != null) {
            request.callback.onError(e);
        }
    }
}
