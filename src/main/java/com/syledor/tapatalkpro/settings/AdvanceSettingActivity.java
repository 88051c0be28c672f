/*
 * Shows one settings screen, picked by the intent's "channel" extra, inside the shared content
 * frame under a toolbar with a back arrow. onCreate reads the channel, and createFragment maps it
 * to a new fragment or to null, which leaves the frame empty. Before the fragment is placed in the
 * frame, it gets a copy of every intent extra as its arguments. The toolbar's home arrow closes
 * the activity.
 */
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
import app.settings.SignatureSettingsFragment;
import app.settings.TimeFormatSettingsFragment;
import app.settings.UnreadHandlingFragment;

import com.melvodex.volvocarsclub.R;

/**
 * The second level of the settings: the extra "channel" picks the screen the callers open
 * ("forum_notification" with "tapatalkforum", "advance_notification" and "melvodex_push_settings",
 * "signature_setting" with or without "melvodex_forum_id", "edit_timeformat", "unread_handling",
 * "custiomize_invite_message"). The intent's extras are the fragment's arguments.
 */
public class AdvanceSettingActivity extends BaseActivity {
    public String channel;
    public Fragment settingsFragment;
    public androidx.appcompat.app.ActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the layout inflated
        // below is styled with it.
        ThemeUtil.applyActivityTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        Toolbar toolBar = findViewById(R.id.toolbar);
        setupToolbar(toolBar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        channel = getIntent().getStringExtra("channel");
        settingsFragment = createFragment(channel);
        // An unknown or missing channel leaves the frame empty; the activity stays open showing
        // only the toolbar.
        if (settingsFragment == null) {
            return;
        }
        // The fragment gets its own copy of the extras, or an empty bundle when the intent has
        // none, so its arguments are never null.
        settingsFragment.setArguments(getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle());
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // If the frame already holds a fragment, for example one restored when the activity was
        // recreated, it is replaced; otherwise the new one is added. Either way one fragment ends
        // up in the frame, tagged with its hash code.
        if (getFragmentManager().findFragmentById(R.id.content_frame) == null) {
            transaction.add(R.id.content_frame, settingsFragment, String.valueOf(settingsFragment.hashCode()));
        } else {
            transaction.replace(R.id.content_frame, settingsFragment, String.valueOf(settingsFragment.hashCode()));
        }
        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // but then the transaction may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Maps a channel string, matched exactly, to a new fragment; null or any unlisted channel
     * gives null. Two channels share the push-notification screen. "signature_setting" opens the
     * per-forum signature screen only when the intent carries melvodex_forum_id, and the general
     * one otherwise.
     */
    public Fragment createFragment(String channel) {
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
                if (getIntent().hasExtra("melvodex_forum_id")) {
                    return new ForumSignatureFragment();
                }
                return new SignatureSettingsFragment();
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes the activity, and the item still goes on to the base class.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
