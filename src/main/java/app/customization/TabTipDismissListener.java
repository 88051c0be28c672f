/*
 * Hides the customization screen's tip view at once and stores false under
 * "show_tip_for_customizationtab" so the dismissal persists. apply() saves the flag in the
 * background, and the activity's tipView must already exist when the click arrives.
 */
package app.customization;

import android.content.SharedPreferences;
import android.view.View;

import com.syledor.tapatalkpro.forum.CustomizationTabsActivity;

public final class TabTipDismissListener implements View.OnClickListener {

    public final CustomizationTabsActivity activity;
    public final SharedPreferences preferences;

    public TabTipDismissListener(CustomizationTabsActivity ctx, SharedPreferences prefs) {
        activity = ctx;
        preferences = prefs;
    }

    @Override
    public void onClick(View v) {
        activity.tipView.setVisibility(View.GONE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("show_tip_for_customizationtab", false);
        editor.apply();
    }
}
