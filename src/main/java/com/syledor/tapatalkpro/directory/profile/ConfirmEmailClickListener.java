/*
 * Handles a tap on the resend-confirmation row of the profile header. It asks
 * EmailConfirmationSender to resend the activation email, shows a short toast built from the
 * stored email address, and then asks the owning fragment to refresh its items. The fragment is
 * reached by casting the listener to EntryItemActionHandler, which is the type ProfileAdapter
 * passes in.
 */
package com.syledor.tapatalkpro.directory.profile;

import android.view.View;
import android.widget.Toast;

import app.api.EmailConfirmationSender;
import account.session.UserPrefs;

import com.syledor.tapatalkpro.directory.profile.view.EntryItemActionHandler;
import com.syledor.tapatalkpro.directory.profile.view.EntryProfileFragment;
import com.melvodex.iap.R;

public final class ConfirmEmailClickListener implements View.OnClickListener {
   public final ProfileAdapter.ProfileItemListener itemListener;

   public ConfirmEmailClickListener(ProfileAdapter.ProfileItemListener itemListener) {
      super();
      this.itemListener = itemListener;
   }

   @Override
   public final void onClick(View view) {
      EntryProfileFragment fragment = ((EntryItemActionHandler) itemListener)
              .fragment;
      EmailConfirmationSender.resendActivationEmail(fragment.activity);
      String emailTip = fragment.activity.getString(
              R.string.send_confirmemail_message,
              UserPrefs.getInstance().getEmail());

      Toast.makeText(fragment.activity, (CharSequence) emailTip, Toast.LENGTH_SHORT)
              .show();
      fragment.refreshItems();
   }
}
