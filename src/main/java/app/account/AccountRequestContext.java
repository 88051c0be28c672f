/*
 * Bundles the forum status and the application context that the account request actions pass to
 * each engine they build, plus the VerifyResult type that VerifyUserCallback emits.
 */
package app.account;

import android.content.Context;

import app.base2.ForumActivity;

import com.melvodex.base.forum.ForumStatus;

public final class AccountRequestContext {
    public final ForumStatus forumStatus;
    public final Context context;

    public AccountRequestContext(ForumActivity forumActivity, ForumStatus forumStatus) {
        this.forumStatus = forumStatus;
        context = forumActivity.getApplicationContext();
    }

    public static final class VerifyResult {
        public boolean verified;
        public String errorMessage;
    }
}
