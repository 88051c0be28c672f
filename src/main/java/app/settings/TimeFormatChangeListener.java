/*
 * Handles changes to the time-format switch. It sets "prefernece.default" to true in the default
 * shared preferences and shows a sample summary for the new value: sample1 for true, sample2 for
 * false. It then calls q_2.J with "time_format_changed" and accepts the change.
 */
package app.settings;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.melvodex.iap.R;

import kotlin.reflect.q_2;

public final class TimeFormatChangeListener implements Preference.OnPreferenceChangeListener {
  public final TimeFormatSettingsFragment fragment;

  public TimeFormatChangeListener(TimeFormatSettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, final Object newValue) {
    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(fragment.activity).edit();
    // The flag is written on every change, whichever value is chosen.
    edit.putBoolean("prefernece.default", true);
    edit.apply();
    if ((Boolean) newValue) {
      preference.setSummary(fragment.activity.getString(R.string.SettingsFragment_timeforumat_sample1));
    } else {
      preference.setSummary(fragment.activity.getString(R.string.SettingsFragment_timeforumat_sample2));
    }
    q_2.J("time_format_changed");
    return true;
  }
}
