/*
 * Builds a time-display screen with two checkboxes, a 24-hour format toggle and a smart-time
 * toggle, each time the host activity is created. The activity is themed, its action bar gets a
 * title and up arrow, the boxes are added to a fresh screen, and the screen is installed last.
 */
package app.settings;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.text.format.DateFormat;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.follow2.ThemeUtil;
import com.melvodex.iap.R;
import app.util.DeviceInfo;

public final class TimeFormatSettingsFragment extends PreferenceFragment {

    public AppCompatActivity activity;
    public PreferenceScreen screen;

    @Override
    public void onActivityCreated(Bundle arg0) {
        ThemeUtil.applyActivityTheme(getActivity());
        super.onActivityCreated(arg0);
        activity = (AppCompatActivity) getActivity();
        ActionBar ab = activity.getSupportActionBar();
        ab.setTitle(activity.getResources().getString(R.string.setting_time_format));

        ab.setDisplayHomeAsUpEnabled(true);

        screen = getPreferenceManager().createPreferenceScreen(activity);
        CheckBoxPreference timeformatPref = new CheckBoxPreference(activity);
        timeformatPref.setKey("prefernece.timeformat");
        timeformatPref.setTitle(R.string.settings_show24hourtimeformat);
        // Summary and default use two sources: DeviceInfo picks the sample shown as summary, while
        // DateFormat.is24HourFormat picks the default, which applies only while nothing is stored
        // under prefernece.timeformat.
        if (DeviceInfo.is24HourFormat(activity))
            timeformatPref.setSummary(activity.getString(R.string.SettingsFragment_timeforumat_sample1));
        else
            timeformatPref.setSummary(activity.getString(R.string.SettingsFragment_timeforumat_sample2));
        if (DateFormat.is24HourFormat(activity))
            timeformatPref.setDefaultValue(true);
        else
            timeformatPref.setDefaultValue(false);
        timeformatPref.setOnPreferenceChangeListener(new TimeFormatChangeListener(this));
        screen.addPreference(timeformatPref);

        CheckBoxPreference popSettingPref = new CheckBoxPreference(activity);
        popSettingPref.setKey("settings_showsmarttime");
        popSettingPref.setTitle(R.string.settings_showsmarttime);
        // Smart time shows checked while nothing is stored under settings_showsmarttime.
        popSettingPref.setDefaultValue(true);
        popSettingPref.setOnPreferenceChangeListener(new NoOpChangeListener());
        screen.addPreference(popSettingPref);

        setPreferenceScreen(screen);
    }
}
