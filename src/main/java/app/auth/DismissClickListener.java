/*
 * Shows a yes/cancel dialog for hiding one row of RelatedBlogAdapter. On yes it removes the row,
 * refreshes the list, and records the dismissal in two places. The first is the current time under
 * a per-forum preference key, which shouldShowBlogTip reads for its 7-day wait. The second is
 * blogData.replyText, passed to DeviceInfo.addDismissedBlogId. Cancel only closes the dialog.
 */
package app.auth;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.melvodex.iap.R;

import app.util.DeviceInfo;

public final class DismissClickListener implements View.OnClickListener {

    /**
     * Index into adapter.items, captured when the row was bound.
     */
    public final int position;
    public final RelatedBlogAdapter adapter;

    public DismissClickListener(RelatedBlogAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(adapter.context);
        mAlertDialog.setTitle(R.string.showless);
        mAlertDialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // position is a primitive int, so this is the remove-by-index overload: whatever
                // row sits at that index when yes is pressed is the one removed.
                adapter.getItems().remove(position);
                adapter.notifyDataSetChanged();
                // A failure while saving the dismissal is printed and otherwise ignored; the row
                // has already left the list by then.
                try {
                    String forumId = adapter.forumStatus.getForumId();
                    SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(adapter.context);
                    mSharedPreferences.edit()
                            .putLong("last_trigger_dismiss_related_blog_discussions_timemills_prefix-" + forumId, System.currentTimeMillis()).apply();
                    DeviceInfo.addDismissedBlogId(adapter.context, adapter.forumStatus.getForumId(), adapter.blogData.replyText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mAlertDialog.setNegativeButton(R.string.cancel, new NoOpDialogListener());
        mAlertDialog.create().show();
    }
}
