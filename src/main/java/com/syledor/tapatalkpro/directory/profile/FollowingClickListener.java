/*
 * Opens the list of accounts the signed-in user follows when the following area of the profile's
 * follow row is tapped. It reads the account id from UserPrefs and refreshes the AvatarManager
 * counts before reading the following count. It then hands the list type, the id and the count to
 * FollowListActivity as extras, started for a result with request code 100.
 */
package com.syledor.tapatalkpro.directory.profile;

import android.content.Intent;
import android.view.View;

import app.forum.model.AvatarManager;
import app.base2.BaseActivity;
import account.session.UserPrefs;

import com.syledor.tapatalkpro.directory.follow.FollowListActivity;
import com.syledor.tapatalkpro.directory.follow.FollowListType;
import com.syledor.tapatalkpro.directory.profile.view.EntryItemActionHandler;
import com.syledor.tapatalkpro.directory.profile.view.EntryProfileFragment;

public final class FollowingClickListener implements View.OnClickListener {
   public final ProfileAdapter.ProfileItemListener itemListener;

   public FollowingClickListener(ProfileAdapter.ProfileItemListener itemListener) {
      super();
      this.itemListener = itemListener;
   }

   @Override
   public final void onClick(View view) {
      EntryProfileFragment fragment = ((EntryItemActionHandler) itemListener)
              .fragment;
      BaseActivity activity = fragment.activity;
      int auid = UserPrefs.getInstance().getAuid();
      AvatarManager.refreshCounts(fragment.activity);
      int followingCount = AvatarManager.AvatarManagerHolder.INSTANCE.getFollowingCount();
      Intent intent = new Intent(activity, FollowListActivity.class);
      intent.putExtra("follow_list_type", FollowListType.AUID_PROFILE_FOLLOWING);
      intent.putExtra("follow_list_auid", auid);
      intent.putExtra("follow_list_item_count", followingCount);
      // FollowersClickListener starts the same activity with the same request code 100; only the
      // follow_list_type extra and the count differ between the two.
      activity.startActivityForResult(intent, 100);
   }
}
