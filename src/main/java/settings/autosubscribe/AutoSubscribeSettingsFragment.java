/*
 * Builds the auto-subscribe settings screen in code once the host activity exists. The screen has
 * a category of three auto-follow checkboxes and a second category with a self-notification
 * checkbox. Each checkbox is keyed and seeded from the default shared preferences, with true as
 * the fallback. Its change listener passes the new value on: the three auto-follow listeners go
 * through the PushSettingsManager helper held here, and the self-notification listener sends a URL
 * request built with the activity held here. These listeners read helper and activity when they
 * fire, so onActivityCreated must have run first.
 */
package settings.autosubscribe;

import app.base2.BaseActivity;
import app.forum.action.PushSettingsManager;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

import com.syledor.tapatalkpro.settings.AdvanceSettingActivity;
import com.melvodex.iap.R;

public final class AutoSubscribeSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {

    public static final int ACTION_TYPE = 0;
    public BaseActivity activity;
    public PushSettingsManager helper;
    public PreferenceScreen screen;
    public PreferenceCategory autoFollowCategory;
    public PreferenceCategory selfNotificationCategory;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a BaseActivity, as the cast requires. With no activity attached,
        // nothing is built and helper stays unset.
        this.activity = (BaseActivity) getActivity();
        if (this.activity != null) {
            this.helper = new PushSettingsManager(this.activity);
            // The title and up arrow are set only when the activity has a support action bar; the
            // screen is built either way.
            ActionBar supportActionBar = this.activity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setTitle(getString(R.string.setting_username_auto_subscribe));
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
            // A fresh screen is created every time, and the category fields are cleared so the
            // categories below are rebuilt on it.
            this.screen = getPreferenceManager().createPreferenceScreen(this.activity);
            setPreferenceScreen(this.screen);
            this.autoFollowCategory = null;
            this.selfNotificationCategory = null;
            // The fields were just cleared, so a second call on the same instance also adds the
            // auto-follow category to the new screen.
            if (this.autoFollowCategory == null) {
                this.autoFollowCategory = new PreferenceCategory(this.activity);
                this.autoFollowCategory.setTitle(this.activity.getString(R.string.auto_subscribe_thread_when_i));
                this.screen.addPreference(this.autoFollowCategory);
                Preference afTopicCheckbox = new CheckBoxPreference(this.activity);
                afTopicCheckbox.setTitle(this.activity.getString(R.string.autofollow_setting_posted_a_new_topic));
                // The stored value is read with a fallback of true. Because the checkbox uses the
                // same key, it also shows and persists that stored value, so this default matters
                // only when nothing is stored yet.
                boolean afTopicSetting = PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("AF_TOPIC", true);
                afTopicCheckbox.setKey("AF_TOPIC");
                afTopicCheckbox.setDefaultValue(afTopicSetting);
                // Each auto-follow checkbox has its own listener class that carries its key. When
                // editing these blocks, the key, the default read and the listener must stay
                // matched.
                afTopicCheckbox.setOnPreferenceChangeListener(new AutoFollowTopicListener(this));
                this.autoFollowCategory.addPreference(afTopicCheckbox);
                afTopicCheckbox = new CheckBoxPreference(this.activity);
                afTopicCheckbox.setTitle(this.activity.getString(R.string.autofollow_setting_posted_a_new_reply));
                afTopicSetting = PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("AF_POST", true);
                afTopicCheckbox.setKey("AF_POST");
                afTopicCheckbox.setDefaultValue(afTopicSetting);
                afTopicCheckbox.setOnPreferenceChangeListener(new AutoFollowPostListener(this));
                this.autoFollowCategory.addPreference(afTopicCheckbox);
                afTopicCheckbox = new CheckBoxPreference(this.activity);
                afTopicCheckbox.setTitle(this.activity.getString(R.string.autofollow_setting_liked_a_post));
                afTopicSetting = PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("AF_LIKE", true);
                afTopicCheckbox.setKey("AF_LIKE");
                afTopicCheckbox.setDefaultValue(afTopicSetting);
                afTopicCheckbox.setOnPreferenceChangeListener(new AutoFollowLikeListener(this));
                this.autoFollowCategory.addPreference(afTopicCheckbox);
            }
            if (this.selfNotificationCategory == null) {
                this.selfNotificationCategory = new PreferenceCategory(this.activity);
                this.selfNotificationCategory.setTitle(this.activity.getString(R.string.setting_also));
                this.screen.addPreference(this.selfNotificationCategory);
                Preference checkboxPreference = new CheckBoxPreference(this.activity);
                checkboxPreference.setKey("SelfNotification");
                checkboxPreference.setTitle(R.string.add_my_post_to_you);
                // Seeded like the auto-follow checkboxes, but its listener sends a server request
                // instead of going through helper.
                checkboxPreference.setDefaultValue(PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("SelfNotification", true));
                checkboxPreference.setOnPreferenceChangeListener(new SelfNotificationListener(this));
                this.selfNotificationCategory.addPreference(checkboxPreference);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent;
        // Only one key opens anything; clicks on any other preference fall through and do nothing.
        switch (preference.getKey()) {
            case "item_click_customize_message":
                intent = new Intent(this.activity, AdvanceSettingActivity.class);
                intent.putExtra("channel", "custiomize_invite_message");
                this.startActivity(intent);
                break;
        }
        // Returning false reports the click as not handled, even after the activity has been
        // started.
        return false;
    }
}
