/*
 * Handles the Group entry in a shortcut popup: it logs a global_shortcut_click event with Type set
 * to Group, closes the popup, and then lets the activity act on the choice.
 */
package app.click;

import android.view.View;
import android.widget.PopupWindow;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.melvodex.base.analytics.MelvodexTracker;

public final class GroupShortcutClickListener implements View.OnClickListener {
    public final AccountEntryActivity activity;
    public final PopupWindow popup;

    public GroupShortcutClickListener(AccountEntryActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popup = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        int marker = AccountEntryActivity.initMarker;
        AccountEntryActivity accountEntryActivity = this.activity;
        accountEntryActivity.getClass();
        MelvodexTracker.getInstance().logEventValue("global_shortcut_click", "Type", "Group");
        // Dismissing first means the popup is already closed by the time onGroupShortcutSelected
        // runs.
        this.popup.dismiss();
        accountEntryActivity.onGroupShortcutSelected();
    }
}
