/*
 * Wraps an edit-profile fragment so the profile update callback can hold it as its holder.
 */
package app.profile;

import app.account.ProfileDeleteCallback;

public final class ProfileStateOwner implements ProfileDeleteCallback.ProfileHolder {
   public final ProfileState fragment;

   public ProfileStateOwner(ProfileState fragment) {
      this.fragment = fragment;
   }
}
