/*
 * A SignInListener whose error and success callbacks both do nothing, for calls that need a
 * listener but no reaction to the result.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.forum.ForumStatus;

public final class EmptySignInListener implements ForumCallbackHolder.SignInListener {
    @Override
    public void onError(int errorCode, String errorMsg, String extra) {
        // do nothing
    }

    @Override
    public void onSuccess(ForumStatus status) {
        // do nothing
    }
}
