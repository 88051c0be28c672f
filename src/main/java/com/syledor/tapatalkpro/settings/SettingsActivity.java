package com.syledor.tapatalkpro.settings;

import android.os.Bundle;

import app.base2.BaseActivity;
import app.settings.SettingsFragment;

/**
 * The app's settings screen. The callers open it with channel "settings" (the side menu, the
 * account home, the consent dialog); it shows the settings list.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && "settings".equals(getIntent().getStringExtra("channel"))) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }
}
