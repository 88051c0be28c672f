/*
 * Handles prefetched account info for ForumJoinFragment. It records the info on the fragment,
 * hides the fragment's option views and sends onDismiss to a TextCallback host. If the info
 * reports an existing user, a dialog asks whether to continue with that account, and a yes goes to
 * SsoInquireListener. Otherwise it goes straight to handleJoinAction.
 */
package app.forum.login;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.syledor.tapatalkpro.ics.slidingMenu.login.PrefetchAccountInfo;
import com.melvodex.iap.R;

import account.session.UserPrefs;
import events.TextCallback;

public final class SsoAccountListener implements ForumJoinFragment.ForumJoinListener {

    public final ForumJoinFragment fragment;

    public SsoAccountListener(ForumJoinFragment forumJoinFragment) {
        this.fragment = forumJoinFragment;
    }

    public void onAccountInfo(PrefetchAccountInfo accountInfo) {
    	ForumJoinFragment fragment = this.fragment;
    	// These are set before any dialog appears, so SsoInquireListener can read the account info
    	// from the fragment when it is clicked.
    	fragment.tidLogin = true;
    	fragment.accountInfo = accountInfo;
    	fragment.hideOptionViews();

        if (fragment.activity instanceof TextCallback) {
            ((TextCallback) fragment.activity).onDismiss();
        }

        PrefetchAccountInfo accountInfo2 = fragment.accountInfo;
        if (accountInfo2 != null && accountInfo2.hasUser) {
            Context context = fragment.activity;
            String name = fragment.forumStatus.melvodexForum.getName();
            SsoInquireListener listener = new SsoInquireListener(this);
            AlertDialog.Builder builder =  new AlertDialog.Builder(context);

            builder.setTitle(name);
            // The message is filled with the account's username or display name and the stored
            // email, in that order.
            builder.setMessage(context.getString(R.string.forum_sso_inquire_message, new Object[]{accountInfo2.getUsernameOrDisplayName(), UserPrefs.getInstance().getEmail()}));

            builder.setPositiveButton(context.getString(R.string.forum_sso_inquire_positive_text).toUpperCase(), listener);
            // A null listener means "no" just closes the dialog without joining or logging in.
            builder.setNegativeButton(context.getString(R.string.no).toUpperCase(), null);
            builder.create().show();
        } else {
            fragment.handleJoinAction();
        }

    }
}
