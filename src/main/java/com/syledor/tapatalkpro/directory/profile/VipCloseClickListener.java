/*
 * Dismisses the VIP banner. It removes the first two entries of the adapter's item list and
 * records the close time in the default SharedPreferences under vip_close_time. It then redraws
 * the whole list and logs an analytics event.
 */
package com.syledor.tapatalkpro.directory.profile;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.melvodex.base.analytics.MelvodexTracker;

import java.util.ArrayList;

public final class VipCloseClickListener implements View.OnClickListener {
   public final ProfileAdapter adapter;

   public VipCloseClickListener(ProfileAdapter adapter) {
      super();
      this.adapter = adapter;
   }

   @Override
   public final void onClick(View view) {
      ProfileAdapter adapter = this.adapter;

      if (adapter.items == null) {
         adapter.items = new ArrayList<>();
      }
      // With fewer than two items in the list, one of the remove(0) calls throws
      // IndexOutOfBoundsException.
      adapter.items.remove(0);

      if (adapter.items == null) {
         adapter.items = new ArrayList<>();
      }
      adapter.items.remove(0);

      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(
              adapter.activity);
      sp.edit().putLong("vip_close_time", System.currentTimeMillis())
              .apply();
      adapter.notifyDataSetChanged();
      MelvodexTracker tracker = MelvodexTracker.getInstance();
      tracker.logEvent("Profile View Close VIP");
   }
}
