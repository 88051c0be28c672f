package com.syledor.tapatalkpro.settings;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.base2.BaseActivity;
import app.follow2.ThemeUtil;
import app.settings.SettingsFragment;

import com.melvodex.volvocarsclub.R;

/**
 * The settings screen: hosts SettingsFragment. Opened with the extra "channel" ("settings" from
 * the side menu and the Me tab, "feed_settings", or "settings" with "from_manage_settings" after the
 * consent screen, whose extras the fragment gets as its arguments).
 */
public class SettingsActivity extends BaseActivity {
    public SettingsFragment settingsFragment;
    public androidx.appcompat.app.ActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeUtil.applyActivityTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        Toolbar toolBar = findViewById(R.id.toolbar);
        setupToolbar(toolBar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        settingsFragment = new SettingsFragment();
        // Opened from the ads-consent screen, the fragment gets the extras and scrolls to that row.
        if (getIntent().getBooleanExtra("from_manage_settings", false)) {
            settingsFragment.setArguments(new Bundle(getIntent().getExtras()));
        }
        showFragment(settingsFragment);
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (getFragmentManager().findFragmentById(R.id.content_frame) == null) {
            transaction.add(R.id.content_frame, fragment, String.valueOf(fragment.hashCode()));
        } else {
            transaction.replace(R.id.content_frame, fragment, String.valueOf(fragment.hashCode()));
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
