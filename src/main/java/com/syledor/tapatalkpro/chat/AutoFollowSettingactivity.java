/*
 * Shows the auto-subscribe settings fragment under a toolbar. The toolbar takes its title from a
 * string resource, and its up arrow closes the screen.
 */
package com.syledor.tapatalkpro.chat;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.base2.BaseActivity;
import app.follow2.ThemeUtil;
import settings.autosubscribe.AutoSubscribeSettingsFragment;

import com.melvodex.volvocarsclub.R;

public class AutoFollowSettingactivity extends BaseActivity {
    public AutoSubscribeSettingsFragment settingsFragment;
    public androidx.appcompat.app.ActionBar actionBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that views inflated afterwards pick it up.
        ThemeUtil.applyActivityTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        settingsFragment = new AutoSubscribeSettingsFragment();
        final Toolbar toolBar = findViewById(R.id.toolbar);
        setupToolbar(toolBar);
        actionBar = getSupportActionBar();
        actionBar.setTitle(getString(com.melvodex.iap.R.string.setting_username_auto_subscribe));
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        Fragment fragment = settingsFragment;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Adds the fragment when the frame is empty and otherwise replaces whatever is there, such
        // as a fragment restored after recreation; the tag is the fragment's hash code as a
        // string.
        if (getFragmentManager().findFragmentById(R.id.content_frame) == null) {
            transaction.add(R.id.content_frame, fragment, String.valueOf(fragment.hashCode()));
        } else {
            transaction.replace(R.id.content_frame, fragment, String.valueOf(fragment.hashCode()));
        }
        // Allowing state loss lets the commit run even after state was saved, at the cost of the
        // transaction not being kept in that saved state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes the activity, and the item is still passed to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
