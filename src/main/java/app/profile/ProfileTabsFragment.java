/*
 * Shows a user's topics and replies as two swipeable tabs. onAttach caches the ForumActivity, and
 * onCreateView inflates the layout, creates an empty fragment list and finds the ViewPager.
 * onActivityCreated reads the forum id, user id and username from the arguments and looks up the
 * ForumStatus. It builds a UserTopicsFragment and a UserRepliesFragment with identical arguments
 * and hands the list to ProfilePagerAdapter. It then themes the TabLayout, links it to the pager
 * and sets up the action bar with zero elevation, and onDetach puts a 2 dp elevation back. The
 * session and engine callbacks do nothing.
 */
package app.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;
import java.util.List;

import account.session.SessionListener;
import app.base2.BaseActivity;
import app.base2.ForumActivity;
import app.base2.BaseFragment;
import app.util.BackgroundUtil;
import app.util.DimenUtils;
import app.util.ForumRegistry;
import app.util.ThemeDrawables;

public class ProfileTabsFragment extends BaseFragment implements SessionListener, EngineCallback {
    public ActionBar actionBar;
    public View rootView;
    public ViewPager viewPager;
    /**
     * Raw list filled in onActivityCreated and handed by reference to ProfilePagerAdapter, which
     * reads its size and items.
     */
    public ArrayList fragments;
    public ForumActivity activity;
    /**
     * Stays 0 when no arguments are given; that value is then used for the ForumRegistry lookup.
     */
    public int forumId;
    public String userId;
    public String username;
    public ForumStatus forumStatus;
    public ProfileTabsFragment.ProfilePagerAdapter pagerAdapter;

    @Override
    public boolean isHandled() {
        // Always reports not handled, and setHandled ignores its argument, so no handled state is
        // kept.
        return false;
    }

    @Override
    public void setHandled(boolean handled) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached so later callbacks, including onDetach, can reach the activity; the cast requires
        // a ForumActivity host.
        this.activity = (ForumActivity) this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        this.rootView = layoutInflater.inflate(R.layout.profile_posts_layout, viewGroup, false);
        // A fresh empty list for each view creation; onActivityCreated adds the two pages.
        this.fragments = new ArrayList();
        this.viewPager = this.rootView.findViewById(R.id.entry_profile_viewpager);
        // Keeps up to two pages on each side alive, so with only two tabs both stay in memory.
        this.viewPager.setOffscreenPageLimit(2);
        return this.rootView;
    }

    @Override
    public void onSessionChanged() {
    }

    @Override
    public void onResult(EngineResponse response) {
    }

    @Override
    public void onSessionCleared() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Returns before any setup when the fragment has no activity, which leaves the pager
        // without an adapter.
        if (this.getActivity() == null) {
            return;
        }
        // One of the two color resources is picked according to the current theme.
        this.viewPager.setBackgroundColor(ThemeDrawables.getThemedColor(this.activity, R.color.glay_e8e8e8, com.melvodex.iap.R.color.all_black));

        Bundle bundle = this.getArguments();
        // Without arguments the ids keep their defaults: forumId 0, and a null user id and
        // username.
        if (bundle != null) {
            this.forumId = bundle.getInt("melvodex_forum_id");
            this.userId = bundle.getString("tag_string_userid");
            this.username = bundle.getString("tag_string_username");
        }

        // A null result is allowed; the argument bundles below then carry forum id 0.
        ForumStatus status = ForumRegistry.Holder.INSTANCE.getForumById(this.forumId);
        this.forumStatus = status;

        Fragment fragment = new UserTopicsFragment();
        Bundle topicsArgs = new Bundle();
        topicsArgs.putString("userId", this.userId);
        topicsArgs.putString("username", this.username);
        // Passes the looked-up forum's own id, not forumId; e.g. a null status gives 0.
        topicsArgs.putInt("melvodex_forum_id", status == null ? 0 : status.melvodexForum.getId().intValue());
        fragment.setArguments(topicsArgs);
        // List order sets tab order, so topics come first and replies second.
        this.fragments.add(fragment);
        fragment = new UserRepliesFragment();
        Bundle repliesArgs = new Bundle();
        repliesArgs.putString("userId", this.userId);
        repliesArgs.putString("username", this.username);
        repliesArgs.putInt("melvodex_forum_id",
            this.forumStatus == null ? 0 : this.forumStatus.melvodexForum.getId().intValue());
        fragment.setArguments(repliesArgs);
        this.fragments.add(fragment);
        // The adapter is created only once; on later calls it is only told that its data changed.
        if (this.pagerAdapter == null) {
            this.pagerAdapter = new ProfilePagerAdapter(this.getChildFragmentManager(), this.fragments);
            this.viewPager.setAdapter(this.pagerAdapter);
        } else {
            this.pagerAdapter.notifyDataSetChanged();
        }

        // The tab bar takes the theme color, themed tab text colors, a selected-indicator color
        // and a 2 dp elevation.
        TabLayout tabLayout = this.rootView.findViewById(R.id.entry_profile_header_tab);
        tabLayout.setBackgroundColor(BackgroundUtil.getThemeColor(this.activity));
        BackgroundUtil.applyTabTextColors(this.activity, tabLayout);
        tabLayout.setSelectedTabIndicatorColor(BackgroundUtil.getTabSelectedColor(this.activity));
        tabLayout.setElevation(DimenUtils.dpToPx(this.activity, 2.0F));
        BackgroundUtil.applyTabTextColors(this.activity, tabLayout);
        // setupWithViewPager creates one tab per adapter page, using getPageTitle for each label.
        tabLayout.setupWithViewPager(this.viewPager);
        // Profile page tab doesn't need to listen to position changes
        tabLayout.setOnTabSelectedListener(new NoOpTabSelectedListener());

        // The action bar is only touched for BaseActivity hosts; it is kept in a field so onDetach
        // can restore the elevation set to 0 here.
        if (this.getActivity() != null && this.activity instanceof BaseActivity) {
            actionBar = this.activity.getSupportActionBar();
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(com.melvodex.iap.R.string.ModerationActivity_item_post));
            actionBar.setElevation(0.0F);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.actionBar != null) {
            // Restores a 2 dp elevation, converted to pixels, after onActivityCreated set it to 0;
            // it is skipped if the action bar was never set.
            this.actionBar.setElevation(DimenUtils.dpToPx(this.activity, 2.0F));
        }
    }

    /**
     * Pager over the shared fragment list; the 0 passed to FragmentStatePagerAdapter selects its
     * BEHAVIOR_SET_USER_VISIBLE_HINT mode.
     */
    public final class ProfilePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        /**
         * The same list object as the outer fragments field, so pages added there show up here.
         */
        public final List<BaseFragment> fragments;

        public ProfilePagerAdapter(FragmentManager fm, ArrayList fragments) {
            super(fm, 0);
            this.fragments = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            List<BaseFragment> fragments = this.fragments;
            // Titles follow the page's fragment type, not its position: topics and replies get
            // upper-cased strings, and any other type falls back to PagerAdapter's default, which
            // is null.
            if (fragments.get(position) instanceof UserTopicsFragment) {
                return ProfileTabsFragment.this.getResources().getString(com.melvodex.iap.R.string.ics_slidingmenu_profiles)
                        .toUpperCase();
            } else if (fragments.get(position) instanceof UserRepliesFragment) {
                return ProfileTabsFragment.this.getResources().getString(com.melvodex.iap.R.string.profiles_replies)
                        .toUpperCase();
            } else {
                return super.getPageTitle(position);
            }
        }

        @Override
        public Fragment getItem(int position) {
            List<BaseFragment> fragments = this.fragments;
            // A null list yields a null page here and a count of 0 below.
            if (fragments != null) {
                return fragments.get(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            return this.fragments != null ? this.fragments.size() : 0;
        }
    }
}
