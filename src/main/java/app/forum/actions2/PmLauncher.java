/*
 * Routes a request to message a user to one of three outcomes: a forum login when the user is
 * logged out, the composer screen when the forum allows PMs, or a one-button notice otherwise.
 * Only the composer path reads completionCode and trackEventType. The login path passes both to
 * PmLoginCallback unchanged.
 */
package app.forum.actions2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.Window;

import com.syledor.tapatalkpro.forum.pm.CreateMessageActivity;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.iap.R;

import app.forum.login.ForumLoginManager;

/**
 * Opens the PM composer for a user. Asks for a forum login first when needed and shows a
 * "no permission" dialog when the forum does not allow sending PMs.
 */
public final class PmLauncher {

    public static void openPmComposer(Activity activity, ForumStatus forumStatus, UserBean userBean,
                                      final Integer completionCode, final Integer trackEventType) {
        // When logged out, the method only starts the login request and returns at once, leaving
        // any later step to PmLoginCallback.
        if (!forumStatus.isLogin()) {
            ForumLoginManager forumLoginManager = new ForumLoginManager(activity);
            forumLoginManager.login(forumStatus, new PmLoginCallback(activity, userBean, completionCode, trackEventType));
            return;
        }
        if (forumStatus.isCanSendPm()) {
            Intent intent = new Intent(activity, CreateMessageActivity.class);
            intent.putExtra("melvodex_forum_id", forumStatus.getId());
            // Both branches attach the user. They differ only in the extra_channel value: 0 when
            // the forum supports conversations, 3 when it does not.
            if (forumStatus.isSupportConversation()) {
                intent.putExtra("extra_user", userBean);
                intent.putExtra("extra_channel", 0);
            } else {
                intent.putExtra("extra_channel", 3);
                intent.putExtra("extra_user", userBean);
            }
            // A null, zero or negative tracking value adds no extra.
            if (trackEventType != null && trackEventType > 0) {
                intent.putExtra("trackevent_value", trackEventType);
            }
            CreateMessageActivity.startIfLoggedIn(activity, forumStatus.getId(), intent, completionCode);
            // With completionCode 2, the calling activity is finished right after the start
            // request. Any other value, or null, leaves it open.
            if (completionCode != null && 2 == completionCode) {
                activity.finish();
            }
        } else if (!activity.isFinishing()) {
            String msg = activity.getString(R.string.no_permission_pm);
            if (!activity.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(msg);
                builder.setPositiveButton(activity.getString(R.string.dlg_positive_button),
                        new DismissClickListener());
                Dialog dg = builder.create();
                // The title is removed before show(), because a window feature must be requested
                // before the dialog's content is set up.
                dg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dg.show();
            }
        }
    }
}
