package com.syledor.tapatalkpro.forum.home.people;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;
import java.util.List;

import app.base2.ForumActivity;
import app.online.MemberListFragment;
import app.online.MembersTabListener;
import app.online.NoOpPageChangeListener;
import app.online.OnlineUsersFragment;

/**
 * The forum's people screen (side menu "people", extra melvodex_forum_id): who is online, all
 * members, the recent ones and, for a moderator, the members waiting for approval, one tab each.
 */
public class MembersContainerActivity extends ForumActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public final List<Fragment> pages = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_viewpager_activity);
        setupToolbar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        // Who is online handles the menu's 7005 (mark the whole forum read).
        OnlineUsersFragment online = new OnlineUsersFragment();
        online.setHasOptionsMenu(true);
        pages.add(online);
        titles.add(getString(R.string.whosonline));
        pages.add(MemberListFragment.newInstance(0, false));
        titles.add(getString(R.string.members_tab_all));
        pages.add(MemberListFragment.newInstance(2, false));
        titles.add(getString(R.string.members_tab_recent));
        if (forumStatus != null && forumStatus.isCanModerate()) {
            pages.add(MemberListFragment.newInstance(1, false));
            titles.add(getString(R.string.members_tab_pending));
        }
        viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.addOnPageChangeListener(new NoOpPageChangeListener());
        for (String title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(new MembersTabListener(this));
    }

    /** Mark the whole forum read, in a group of its own (OnlineUsersFragment takes groups 0 to 2 away). */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(3, 7005, 0, R.string.messages_mark_all_read);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private final class PagesAdapter extends FragmentPagerAdapter {
        PagesAdapter(FragmentManager fm) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
