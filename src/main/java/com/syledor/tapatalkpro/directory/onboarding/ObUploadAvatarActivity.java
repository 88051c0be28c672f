package com.syledor.tapatalkpro.directory.onboarding;

import android.os.Bundle;

import com.melvodex.iap.R;

import app.base2.BaseActivity;
import app.onboarding2.ActivityTracker;
import app.onboarding4.OnboardingAvatarFragment;

/**
 * The profile step after a Google or Facebook sign-up, or when the account's user info is to be
 * confirmed: it hosts OnboardingAvatarFragment and hands it the intent's extras (action_type,
 * token, email, username, avatar_url, is_confirm_userinfo, intent_bool_is_save_profile).
 */
public class ObUploadAvatarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ob_entry_activity);
        ActivityTracker.getInstance().addActivity(this);
        if (savedInstanceState == null) {
            OnboardingAvatarFragment fragment = new OnboardingAvatarFragment();
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras()));
            getSupportFragmentManager().beginTransaction().replace(R.id.ob_entry_content, fragment).commit();
        }
    }
}
