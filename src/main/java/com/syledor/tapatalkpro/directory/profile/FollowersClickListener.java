/*
 * Opens the follower list for the signed-in account when the follower area of the profile's follow
 * row is tapped. It reads the account id from UserPrefs and refreshes the AvatarManager counts
 * before reading the follower count. It then passes the list type, the id and the count as extras
 * to FollowListActivity, which is started for a result with request code 100.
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

public final class FollowersClickListener implements View.OnClickListener {
   public final ProfileAdapter.ProfileItemListener itemListener;

   public FollowersClickListener(ProfileAdapter.ProfileItemListener itemListener) {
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
      int followerCount = AvatarManager.AvatarManagerHolder.INSTANCE.getFollowerCount();
      Intent intent = new Intent(activity, FollowListActivity.class);
      intent.putExtra("follow_list_type", FollowListType.AUID_PROFILE_FOLLOWERS);
      intent.putExtra("follow_list_auid", auid);
      intent.putExtra("follow_list_item_count", followerCount);
      // FollowingClickListener starts the same activity with the same request code 100, so the
      // request code alone does not tell which list returned.
      activity.startActivityForResult(intent, 100);
   }
}
