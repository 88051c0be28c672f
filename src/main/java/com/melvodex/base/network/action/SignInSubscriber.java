/*
 * Sends the "sign_in" call once a session key arrives, building the parameter list from values
 * held by the ForumCallbackHolder and its engine; an error is passed to
 * ForumCallbackHolder.reportError with its message.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.forum.ForumStatus;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscriber;
import app.util.StringUtils;

public final class SignInSubscriber extends Subscriber<String> {
    public SignInSubscriber(ForumCallbackHolder callbackHolder) {
        this.state = callbackHolder;
    }

    public final ForumCallbackHolder state;

    @Override
    public void onCompleted() {}  // ignored - only interested in data

    @Override
    public void onError(Throwable e) { ForumCallbackHolder.reportError(state, e.getMessage()); }

    @Override
    public void onNext(String sessionKey) {
        ForumCallbackHolder state = this.state;
        ArrayList<Object> params = new ArrayList<>();
        ForumStatus status = state.forumStatus;
        // The first two slots are always filled, with empty strings for non-Ttg forums, so later
        // parameters keep their positions.
        if (status.melvodexForum.isTtg()) {
            params.add(sessionKey);
            params.add(state.getSignInKey());
        } else {
            params.add("");
            params.add("");
        }
        params.add(StringUtils.toUtf8Bytes(state.registerEmail.toLowerCase()));
        params.add(StringUtils.toUtf8Bytes(state.password));
        // The token goes as UTF-8 bytes from API level 3 up and as the plain value below that.
        if (status.getApiLevel() >= 3) params.add(StringUtils.toUtf8Bytes(state.token));
        else params.add(state.token);
        HashMap extras = state.extraParams;
        // The extra map is appended as a sixth item only when it holds entries.
        if (extras != null && extras.size() > 0) params.add(state.extraParams);
        state.engine.sendAsyncList("sign_in", params);
    }
}
