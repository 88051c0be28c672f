/*
 * Receives the outcome of a login started by ForumJoinFragment. On failure it only shows the
 * result text. On success it fetches push settings and checks whether a connect prompt is needed.
 * The prompt applies only to stage-1 forums where the user is logged in without email with active
 * status, the prefetched account has no user, and isHasBindTid is false. A matching entry in the
 * "connect_tid_prefs" preferences, keyed by forum id, skips the prompt. Without a prompt the join
 * finishes at once; otherwise an Rx chain runs, and LoginSubscriber finishes the join when the
 * chain completes.
 */
package app.forum.login;

import android.content.Context;

import app.forum.action.PushHelper;
import app.util.StringUtils;
import app.util.ToastUtils;
import account.session.UserPrefs;
import events.TextCallback;

import com.melvodex.base.forum.ForumStatus;

import java.util.Iterator;

import rx.Emitter;
import rx.Observable;

public final class LoginCallback implements ForumLoginManager.LoginResultCallback {

    /**
     * Fragment whose activity, accountInfo and views the result handler uses.
     */
    public final ForumJoinFragment fragment;

    public LoginCallback(ForumJoinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean isLoginSuccess, ForumStatus forumStatus, String resultText, String loginError, boolean needVerify) {
        ForumJoinFragment fragment = this.fragment;
        // Runs for success and failure alike, before the branch.
        fragment.hideOptionViews();

        if(fragment.activity instanceof TextCallback) {
            ((TextCallback) fragment.activity).onDismiss();
        }

        if(isLoginSuccess) {

            new PushHelper(fragment.activity).fetchPushSettings(forumStatus.getUserId());

            // After successful login, check if ttid is bound to this forum or not.
            boolean needConnectTid;
            if(forumStatus.isTtgStage1() && UserPrefs.getInstance().isLoggedInWithoutEmail() && UserPrefs.getInstance().isStatusActive()) {
                if (fragment.accountInfo != null && !fragment.accountInfo.hasUser && !forumStatus.isHasBindTid()) {
                    needConnectTid = true;
                } else {
                    needConnectTid = false;
                }
            } else {
                needConnectTid = false;
            }

            // the first saved "<userId>-<time>" entry decides whether the tip was shown in the last 30 days
            boolean tipShown = false;
            if (needConnectTid) {
                Context context = fragment.activity;
                int forumId = forumStatus.getId();
                String userId = forumStatus.getUserId();
                String saved = context.getSharedPreferences("connect_tid_prefs", Context.MODE_PRIVATE).getString(String.valueOf(forumId), "");
                if (!StringUtils.isEmpty(saved)) {
                    // Entries are matched by this user-specific prefix, and the rest of a matching
                    // entry is read as a time in milliseconds.
                    String prefix = android.support.v4.media.b_2.c(userId, "-");
                    Iterator<String> iterator = StringUtils.splitToList(saved).iterator();
                    while (iterator.hasNext()) {
                        String entry = iterator.next();
                        if (!entry.startsWith(prefix)) {
                            continue;
                        }
                        // A time that fails to parse leaves tipShown false, so the prompt appears.
                        try {
                            long savedTime = Long.valueOf(entry.substring(prefix.length()));
                            // For example, an entry saved 10 days ago is 864000000 ms old, below
                            // 2592000000, so it counts as shown.
                            if (System.currentTimeMillis() - savedTime < 2592000000L) {
                                tipShown = true;
                            }
                        } catch (NumberFormatException ignored) {
                        }
                        break;
                    }
                }
            }

            if(!needConnectTid || tipShown) {
                ForumJoinFragment.finishJoin(fragment);
            } else {
                // ConnectTipDialogAction feeds ConfirmLoginFunc, and only LoginSubscriber's
                // completion finishes the join.
                Observable.create(new ConnectTipDialogAction(fragment), Emitter.BackpressureMode.BUFFER)
                        .flatMap(new ConfirmLoginFunc(fragment))
                        .subscribe(new LoginSubscriber(this, forumStatus));
            }
        } else {
            if (!StringUtils.isEmpty(resultText)) {
                ToastUtils.showToast(fragment.activity, resultText);
            }
        }
    }
}
