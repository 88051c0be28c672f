package com.syledor.tapatalkpro.settings;

import android.app.Fragment;
import android.os.Bundle;

import app.base2.BaseActivity;
import app.settings.ForumSignatureFragment;
import app.settings.InvitationSettingsFragment;
import app.settings.NotificationPreferenceFragment;
import app.settings.NotificationSettingsFragment;
import app.settings.PushNotificationSettingsFragment;
import app.settings.TimeFormatSettingsFragment;
import app.settings.UnreadHandlingFragment;

/**
 * Shows one settings page, chosen by the intent's "channel" extra. The forum's pages get the
 * forum id (extra melvodex_forum_id) as their argument; the forum notification page reads the
 * forum from the intent itself.
 */
public class AdvanceSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        String channel = getIntent().getStringExtra("channel");
        Fragment fragment = null;
        if ("signature_setting".equals(channel)) {
            fragment = new ForumSignatureFragment();
        } else if ("melvodex_push_settings".equals(channel)) {
            fragment = new PushNotificationSettingsFragment();
        } else if ("forum_notification".equals(channel)) {
            fragment = new NotificationSettingsFragment();
        } else if ("advance_notification".equals(channel)) {
            fragment = new NotificationPreferenceFragment();
        } else if ("edit_timeformat".equals(channel)) {
            fragment = new TimeFormatSettingsFragment();
        } else if ("unread_handling".equals(channel)) {
            fragment = new UnreadHandlingFragment();
        } else if ("custiomize_invite_message".equals(channel)) {
            fragment = new InvitationSettingsFragment();
        }
        if (fragment == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt("melvodex_forum_id", getIntent().getIntExtra("melvodex_forum_id", 0));
        fragment.setArguments(args);
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
