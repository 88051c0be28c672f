/*
 * Shows a confirmation dialog when the confirm row is tapped. On agreement it stores false under a
 * per-forum preference key, saves the current tab order for that forum and sends an analytics
 * event. The listener keeps the adapter rather than a copy of its items, so the order saved is
 * whatever the list holds when the user agrees, including drags made after the listener was
 * created.
 */
package app.customization;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.View;

import com.melvodex.base.forum.tab.CustomizationTabBean;
import com.melvodex.iap.R;

import java.util.ArrayList;

import app.storage.TabOrderDbHelper;
import app.analytics.Analytics;

public final class MoreTabDialogListener implements View.OnClickListener {

    public final CustomizationTabAdapter adapter;

    public MoreTabDialogListener(CustomizationTabAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setMessage(adapter.activity.getString(R.string.home_moretab_dialogmessage));
        builder.setPositiveButton(
            adapter.activity.getString(R.string.agree),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // forumId is appended, so each forum keeps its own flag; apply() writes the
                    // preference asynchronously.
                    String prefsKey = "isshow_home_moretab" + adapter.forumId;
                    PreferenceManager.getDefaultSharedPreferences(adapter.activity).edit()
                        .putBoolean(prefsKey, false).apply();
                    ArrayList<CustomizationTabBean> tabsList = new ArrayList<>();
                        // Only tab beans are kept, in their current list order, so the tip and
                        // confirm entries are dropped before saving.
                        for (Object item : adapter.getItems()) {
                            if (item instanceof CustomizationTabBean) {
                                tabsList.add((CustomizationTabBean) item);
                            }
                        }
                    new TabOrderDbHelper(adapter.activity).saveTabOrder(adapter.forumId, tabsList);
                    Analytics.sendEvent("com.syledor.tapatalkpro.activity|update_hometab");
                }
            }
        );
        // Only a positive button is set, so closing the dialog any other way saves nothing.
        builder.show();
    }
}
