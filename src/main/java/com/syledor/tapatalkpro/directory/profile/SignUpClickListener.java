/*
 * Starts the onboarding interest screen in single-sign-up mode from the adapter's activity when a
 * sign-up control is tapped.
 */
package com.syledor.tapatalkpro.directory.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity;

public class SignUpClickListener implements View.OnClickListener {
    public final ProfileAdapter owner;

    public SignUpClickListener(ProfileAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Activity activity = owner.activity;
        Intent intent = new Intent(activity, ObInterestActivity.class);
        intent.putExtra("key_data_from", "type_activity_for_single_sign_up");
        // Because the request is started on the activity, the result with code 37 is delivered to
        // the activity's onActivityResult, not to any fragment.
        activity.startActivityForResult(intent, 37);
    }
}
