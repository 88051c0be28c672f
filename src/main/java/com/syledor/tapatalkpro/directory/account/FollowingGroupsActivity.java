/*
 * Hosts the favorite-forum fragment under a themed toolbar titled with the groups string, and
 * passes itself to the fragment through the fragment's activity field.
 */
package com.syledor.tapatalkpro.directory.account;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.base2.BaseActivity;
import app.favorites.FavoriteForumFragment;
import app.follow2.ThemeUtil;

import com.melvodex.volvocarsclub.R;

public class FollowingGroupsActivity extends BaseActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		ThemeUtil.applyActivityTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);
		setupToolbar(findViewById(R.id.toolbar));
		setTitle(getString(com.melvodex.iap.R.string.groups));

		// After recreation the fragment manager restores the existing fragment, so returning here
		// avoids adding a second copy on top of it.
		if (savedInstanceState != null) {
			return;
		}

		FragmentManager fm = getSupportFragmentManager();
		androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
		FavoriteForumFragment groupFragment = new FavoriteForumFragment();
		groupFragment.activity = this;
		ft.add(R.id.content_frame, groupFragment, null);
		ft.commit();
	}
}
