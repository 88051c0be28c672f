package com.syledor.tapatalkpro.directory.onboarding;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.melvodex.iap.R;

import app.base2.BaseActivity;
import app.onboarding2.ActivityTracker;
import app.onboarding3.OnboardingFragment;

/**
 * The first-run screen: it hosts the welcome pages (OnboardingFragment), whose Start button opens
 * the interests step and whose sign-in buttons start Google, Facebook or e-mail sign-in.
 */
public class ObEntryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ob_entry_activity);
        ActivityTracker.getInstance().addActivity(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.ob_entry_content, new OnboardingFragment()).commit();
        }
    }

    /** The sign-in screens the welcome page starts answer here; the page reads their results. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.ob_entry_content);
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }
}
