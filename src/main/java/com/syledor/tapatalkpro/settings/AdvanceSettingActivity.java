package com.syledor.tapatalkpro.settings;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.base2.BaseActivity;
import app.follow2.ThemeUtil;
import app.settings.ForumSignatureFragment;
import app.settings.InvitationSettingsFragment;
import app.settings.NotificationSettingsFragment;
import app.settings.PushNotificationSettingsFragment;
import app.settings.TimeFormatSettingsFragment;
import app.settings.UnreadHandlingFragment;

import com.melvodex.volvocarsclub.R;

/**
 * Hosts one settings section, picked by the "channel" extra: forum_notification,
 * advance_notification / melvodex_push_settings, signature_setting (with melvodex_forum_id),
 * edit_timeformat, unread_handling, custiomize_invite_message. The sections set their own titles.
 */
public class AdvanceSettingActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeUtil.applyActivityTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        Fragment fragment = createFragment(getIntent().getStringExtra("channel"));
        if (fragment == null) {
            finish();
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putInt("melvodex_forum_id", getIntent().getIntExtra("melvodex_forum_id", 0));
        fragment.setArguments(arguments);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, fragment, String.valueOf(fragment.hashCode()));
        transaction.commitAllowingStateLoss();
    }

    public static Fragment createFragment(String channel) {
        if (channel == null) {
            return null;
        }
        switch (channel) {
            case "forum_notification":
                return new NotificationSettingsFragment();
            case "advance_notification":
            case "melvodex_push_settings":
                return new PushNotificationSettingsFragment();
            case "signature_setting":
                return new ForumSignatureFragment();
            case "edit_timeformat":
                return new TimeFormatSettingsFragment();
            case "unread_handling":
                return new UnreadHandlingFragment();
            case "custiomize_invite_message":
                return new InvitationSettingsFragment();
            default:
                return null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
