/*
 * Runs when the user accepts the SSO sign-in dialog. It builds login options from the prefetched
 * account's username with a null password, usePassword on and keepLogin off. It then sends
 * onTextsChosen to a TextCallback host and starts the login through the fragment.
 */
package app.forum.login;

import android.content.DialogInterface;

import events.TextCallback;

public final class SsoInquireListener implements DialogInterface.OnClickListener {

    public final SsoAccountListener accountListener;

    public SsoInquireListener(SsoAccountListener ssoAccountListener) {
        this.accountListener = ssoAccountListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ForumLoginManager.LoginOptions options = new ForumLoginManager.LoginOptions();
        // Account info is read from the fragment at click time; SsoAccountListener.onAccountInfo
        // stored it before showing the dialog.
        ForumJoinFragment forumJoinFragment = this.accountListener.fragment;
        options.userName = forumJoinFragment.accountInfo.userName;
        options.password = null;
        options.usePassword = true;
        options.keepLogin = false;
        options.accountInfo = forumJoinFragment.accountInfo;
        if (forumJoinFragment.activity instanceof TextCallback) {
            ((TextCallback) forumJoinFragment.activity).onTextsChosen();
        }
        forumJoinFragment.login(options);
    }
}
