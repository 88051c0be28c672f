/*
 * Builds the unread-handling preference screen in code once the host activity is created. It sets
 * the action bar title and up button, then adds a checkbox stored under
 * "editdiscussioncard_removeread_inunreadtab" and a list preference stored under
 * "prefernece.jumpunread". The list takes its current value from DeviceInfo, and
 * JumpUnreadSummaryListener keeps its summary on the chosen entry label.
 */
package app.settings;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.melvodex.iap.R;

import app.util.DeviceInfo;

/**
 * "Unread Handling" preference screen:
 * remove-read-in-unread-tab switch + jump-to-unread choice.
 */
public final class UnreadHandlingFragment extends PreferenceFragment {

    public static final int DEFAULT_ORDER = 0;

    public PreferenceScreen screen;
    public AppCompatActivity activity;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be an AppCompatActivity, because the cast and getSupportActionBar depend
        // on it.
        this.activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = this.activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(this.activity.getResources().getString(R.string.setting_forum_advance_unread_handling_setting));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (this.activity != null) {
            // The screen is created from the activity context and attached before any preference
            // is added.
            this.screen = getPreferenceManager().createPreferenceScreen(this.activity);
            setPreferenceScreen(this.screen);
            CheckBoxPreference removeReadPref = new CheckBoxPreference(this.activity);
            removeReadPref.setKey("editdiscussioncard_removeread_inunreadtab");
            removeReadPref.setTitle(R.string.settings_removeread_inunreadtab);
            removeReadPref.setDefaultValue(false);
            // AcceptAllChangeListener lets the checkbox save its own value with no extra handling.
            removeReadPref.setOnPreferenceChangeListener(new AcceptAllChangeListener());
            this.screen.addPreference(removeReadPref);
            ListPreference jumpPref = new ListPreference(this.activity);
            jumpPref.setDefaultValue(this.activity.getString(R.string.jump_unread_first_unread));
            jumpPref.setKey("prefernece.jumpunread");
            jumpPref.setTitle(R.string.post_jump);
            jumpPref.setDialogTitle(R.string.post_jump);
            // Entries and entry values come from the same R class and are paired by position,
            // which findIndexOfValue in the summary listener relies on.
            jumpPref.setEntries(com.melvodex.volvocarsclub.R.array.landing_behavior);
            jumpPref.setEntryValues(com.melvodex.volvocarsclub.R.array.landing_behavior_value);
            // This call replaces the default set earlier, so "1" is the default used when nothing
            // is stored.
            jumpPref.setDefaultValue("1");
            // setValue saves the value from DeviceInfo, so the stored value wins over the default.
            jumpPref.setValue(DeviceInfo.getJumpUnreadValue(this.activity));
            // getEntry maps the current value to its label, and it returns null when the value
            // matches no entry value.
            jumpPref.setSummary(jumpPref.getEntry());
            // Attached after the first summary is set, so later choices keep the summary up to
            // date.
            jumpPref.setOnPreferenceChangeListener(new JumpUnreadSummaryListener(jumpPref));
            this.screen.addPreference(jumpPref);
        }
    }
}
