/*
 * Shows login and forum-access error dialogs for an activity, choosing the dialog by the numeric
 * error code carried in a SearchUserItem. The activity's wasStopped flag is a shared guard:
 * handleLoginError and showMessageDialog return at once while it is true. The 259 and 260 branches
 * set it after showing their dialog, and DialogDismissListener or OpenInBrowserListener clears it
 * again. showMessageDialog hands its message to a ForumLoginManager, while showAlert builds a
 * plain titled dialog with a single button.
 */
package app.feed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.iap.R;

import app.base2.BaseActivity;
import app.forum.login.ForumLoginManager;
import app.util.StringUtils;

public final class DialogHelper {

    /**
     * Falls back to the required-membership string when the given message is empty. Login is
     * started only when a ForumStatus is supplied, so a null status builds the manager and does
     * nothing more.
     */
    public static void showMessageDialog(BaseActivity activityRef, ForumStatus status, String melvodexForumMessage) {
        if (activityRef.wasStopped) {
            return;
        }
        ForumLoginManager threadProvider = new ForumLoginManager(activityRef);
        if (StringUtils.isEmpty(melvodexForumMessage)) {
            threadProvider.message = activityRef.getString(R.string.required_membership_sytaria);
        } else {
            threadProvider.message = melvodexForumMessage;
        }

        if (status != null) {
            threadProvider.login(status, null);
        }
    }

    public static void showAlert(final BaseActivity activityRef, String title, String message) {
        // Skips the dialog entirely for an activity that is already finishing.
        if (activityRef.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activityRef);
        builder.setTitle(title);
        builder.setMessage(message);
        // The button's listener is empty. An AlertDialog button still closes the dialog when
        // clicked, so this acts as a plain close button.
        builder.setNegativeButton(activityRef.getString(R.string.loginerrordialog_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }


    /**
     * Codes other than 256 to 260 show nothing, and that includes the default -1 from
     * SearchUserItem.
     */
    public static void handleLoginError(SearchUserItem item, final BaseActivity currentActivity, final ForumStatus forumStatus) {

        if (currentActivity.wasStopped) {
            return;
        }
        if (item.errorCode == 259) {
            String message = item.message;
            // The 259 dialog is built only while the activity is resumed. Otherwise the error is
            // dropped and the guard stays clear.
            if (currentActivity.resumed) {
                AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity).setTitle(forumStatus.melvodexForum.getName())
                        .setMessage(message).setNegativeButton(currentActivity.getString(R.string.continue_as_guest),
                                new ProfileLoadSubscriber(currentActivity, forumStatus));
                // Change-password is offered only when isHasBindTid is false and either isSsoLogin
                // or isRegister is true.
                if (!forumStatus.isHasBindTid()
                        && (forumStatus.isSsoLogin() || forumStatus.isRegister())) {
                    builder.setPositiveButton(currentActivity.getString(R.string.change_password),
                            new ChangePasswordClickListener(currentActivity, forumStatus));
                }
                builder.setOnDismissListener(new DialogDismissListener(currentActivity));
                builder.create().show();
                // Setting the guard after show blocks further error dialogs until this one is
                // dismissed.
                currentActivity.wasStopped = true;
            }
        } else if (item.errorCode == 257) {
            String message = item.message;
            showMessageDialog(currentActivity, forumStatus, message);
        } else if (item.errorCode == 258) {
            String message = item.message;
            // A user who is not logged in gets the membership message dialog instead of the
            // account-status alert.
            if (!forumStatus.isLogin()) {
                showMessageDialog(currentActivity, forumStatus, message);
                return;
            }
            // Only these five user types get an alert, and any other type leaves code 258 silent.
            // For example, type "inactive" shows the account-status title with the inactive text,
            // while "normal" shows the no-permission text.
            if ("banned".equals(forumStatus.getUserType())
                    || "unapproved".equals(forumStatus.getUserType())
                    || "inactive".equals(forumStatus.getUserType())
                    || "validating".equals(forumStatus.getUserType())
                    || "normal".equals(forumStatus.getUserType())) {
                showAlert(currentActivity, currentActivity.getString(R.string.account_status),
                        "banned".equals(forumStatus.getUserType()) ? currentActivity.getString(R.string.forum_account_status_banned) :
                                ("unapproved".equals(forumStatus.getUserType()) ? currentActivity.getString(R.string.forum_account_status_unapproved) :
                                        ("inactive".equals(forumStatus.getUserType()) ? currentActivity.getString(R.string.forum_account_status_inactive) :
                                                ("validating".equals(forumStatus.getUserType()) ? currentActivity.getString(R.string.forum_account_status_validating) :
                                                        ("normal".equals(forumStatus.getUserType()) ? currentActivity.getString(R.string.no_permission_to_access) : ""))))
                );
            }
        } else if (item.errorCode == 260) {
            String message = item.message;
            // Unlike 259, this dialog is shown even when the activity is not resumed. Its one
            // button passes item.url to OpenInBrowserListener.
            AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity)
                    .setTitle(forumStatus.melvodexForum.getName()).setMessage(message)
                    .setNegativeButton(currentActivity.getString(R.string.open_in_broswer),
                            new OpenInBrowserListener(currentActivity, item.url)
                    );
            builder.setOnDismissListener(new DialogDismissListener(currentActivity));
            builder.create().show();
            currentActivity.wasStopped = true;
        } else if (item.errorCode == 256) {
            String message = item.message;
            // An empty server message is replaced with the forum-id string before the alert is
            // shown.
            if (StringUtils.isEmpty(message)) {
                message = currentActivity.getString(R.string.forum_id_valid);
            }
            showAlert(currentActivity, currentActivity.getString(R.string.forum_status), message);
        }
    }

    /**
     * Result record for one lookup. key identifies it, and errorCode, message and url describe the
     * error that handleLoginError acts on.
     */
    public static final class SearchUserItem {
        public final String key;
        /**
         * -1 is the no-error default and matches none of the codes handleLoginError checks.
         */
        public int errorCode = -1;
        public String message;
        public String url;

        public SearchUserItem(String key) {
            this.key = key;
        }

        /**
         * Equality depends only on key and requires the exact SearchUserItem class. Two items with
         * the same key but different codes are therefore equal.
         */
        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other != null) {
                Class currenClass = other.getClass();
                if (SearchUserItem.class == currenClass) {
                    return ((SearchUserItem) other).key.equals(this.key);
                }
            }
            return false;
        }

        public SearchUserItem(String key, int errorCode, String message) {
            this.key = key;
            this.errorCode = errorCode;
            this.message = message;
        }

        public SearchUserItem(String key, int errorCode, String message, String url) {
            this.key = key;
            this.errorCode = errorCode;
            this.message = message;
            this.url = url;
        }
    }



}
