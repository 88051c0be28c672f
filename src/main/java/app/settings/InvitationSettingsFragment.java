/*
 * Shows two editable entries stored in the default shared preferences, each in its own category:
 * the invitation title under "key_invite_title" and the invitation content under
 * "key_invite_content". onActivityCreated sets up the action bar and builds a new screen. For each
 * entry it reads the stored text, falling back to a string resource, and shows it as the summary
 * and default value. It also attaches input filters capped at 10000 characters and registers a
 * change listener: SummaryChangeListener for the title and InviteContentChangeListener for the
 * content.
 */
package app.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

import app.base2.BaseActivity;

import com.melvodex.iap.R;

public final class InvitationSettingsFragment extends PreferenceFragment {
  public PreferenceCategory invitationTitleCategory, invitationContentCategory;
  public PreferenceScreen screen;
  public BaseActivity activity;

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle bundle) {
    return super.onCreateView(layoutInflater, parent, bundle);
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    activity = (BaseActivity) getActivity();
    // Returns before touching resources or the action bar when the fragment has no activity.
    if (activity == null) {
      return;
    }
    ActionBar actionBar = activity.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(activity.getResources().getString(R.string.social_setting_item_invitation_message));
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    screen = getPreferenceManager().createPreferenceScreen(activity);
    setPreferenceScreen(screen);
    // Each category and its preference are built only while the field is still null.
    if (invitationTitleCategory == null) {
      invitationTitleCategory = new PreferenceCategory(activity);
      invitationTitleCategory.setTitle(activity.getString(R.string.social_setting_customize_invitation_title));
      screen.addPreference(invitationTitleCategory);
      EditTextPreference titlePref = new EditTextPreference(activity);
      String defaultTitle = activity.getString(R.string.auto_invite_when_follow_title);
      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
      // The stored title takes precedence over the resource default, and the result becomes both
      // the summary and the default value.
      String title = sp.getString("key_invite_title", defaultTitle);
      titlePref.setSummary(title);
      titlePref.setKey("key_invite_title");
      titlePref.setDefaultValue(title);
      // Filters run in array order, so EmptyInputFilter sees the input first; LengthFilter then
      // truncates anything beyond 10000 characters.
      titlePref.getEditText().setFilters(new InputFilter[] {
        new app.settings.EmptyInputFilter(),
        new android.text.InputFilter.LengthFilter(10000)
      });
      titlePref.setOnPreferenceChangeListener(new app.settings.SummaryChangeListener(this));
      invitationTitleCategory.addPreference(titlePref);
    }
    if (invitationContentCategory == null) {
      invitationContentCategory = new PreferenceCategory(activity);
      invitationContentCategory.setTitle(activity.getString(R.string.social_setting_customize_invitation_content));
      screen.addPreference(invitationContentCategory);
      EditTextPreference contentPref = new EditTextPreference(activity);
      String defaultContent = activity.getString(R.string.auto_invite_when_follow_content_from_profile);
      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
      String content = sp.getString("key_invite_content", defaultContent);
      contentPref.setSummary(content);
      contentPref.setKey("key_invite_content");
      contentPref.setDefaultValue(content);
      // Uses NullInputFilter instead of the title's EmptyInputFilter, with the same
      // 10000-character cap.
      contentPref.getEditText().setFilters(new InputFilter[] {
        new app.settings.NullInputFilter(),
        new android.text.InputFilter.LengthFilter(10000)
      });
      // This listener copies the saved text into the summary and then hides the keyboard.
      contentPref.setOnPreferenceChangeListener(new InviteContentChangeListener(this));
      invitationContentCategory.addPreference(contentPref);
    }
  }
}
