/*
 * Starts ObJoinActivity from the stored activity when the login button on the silent-tid card is
 * tapped, tagging the launch with the entry-profile login source and passing null as the last
 * argument.
 */
package com.syledor.tapatalkpro.directory.profile;

import android.app.Activity;
import android.view.View;

import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;

public final class LoginClickListener implements View.OnClickListener {
   public final Activity activity;

   public LoginClickListener(Activity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      ObJoinActivity.start(this.activity, "data_from_entry_profile_login",
              null);
   }
}
