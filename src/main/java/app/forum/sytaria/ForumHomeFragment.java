/*
 * Builds a forum home with two swipeable pages. onCreateView inflates the container, hides the
 * generic bottom sheet and sets the pager background by theme. onActivityCreated then takes the
 * ForumStatus from the hosting activity, creates a type-0 and a type-1 SytariaBrowseFragment for
 * the forum id and gives both to a pager adapter, so it must run before any tab method. Label
 * clicks and setupTabs go through selectTab, which moves the pager, recolours the labels and logs
 * a tab event, while swipes arrive in onPageSelected, which only recolours and records a view.
 * currentTab is the shared index that markTabSeen reads when visibility changes.
 */
package app.forum.sytaria;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.view.GuideTip;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.iap.R;

import app.pager.BaseFragmentPagerAdapter;
import app.analytics.Analytics;
import app.base2.BaseFragment;
import compat.ColorCompat;
import app.follow2.ThemeUtil;
import app.util.AppUtil;
import app.util.ThemeDrawables;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hosts two SytariaBrowseFragment pages, all (index 0) and following (index 1), and keeps the
 * text tabs, pager position and analytics views in step.
 */
public class ForumHomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    /**
     * Default tab index: the constructor's starting value for currentTab and the fallback in
     * setupTabs when no tab is saved for this forum and user.
     */
    public static final int INITIAL_TAB = 0;

    public TextView allTab;
    public TextView followingTab;
    public View bottomSheet;
    public View forumBottomSheet;
    public ViewPager tabPager;
    /**
     * Written by the constructor, selectTab and setupTabs only; onPageSelected does not touch it,
     * so after a swipe it still holds the tab last chosen by a click or a restore.
     */
    public int currentTab;
    public ForumStatus forumStatus;
    /**
     * Position in this list equals pager position: index 0 holds the type-0 page and index 1 the
     * type-1 page, both added once in onActivityCreated.
     */
    public final ArrayList<SytariaBrowseFragment> fragments;
    public ArrayList<TextView> tabLabels;

    public ForumHomeFragment() {
        fragments = new ArrayList<>();
        currentTab = INITIAL_TAB;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.forum_container_fg, container, false);
        tabPager = view.findViewById(com.smaato.sdk.R.id.container);
        bottomSheet = view.findViewById(com.melvodex.volvocarsclub.R.id.bottom_sheet);
        bottomSheet.setVisibility(View.GONE);
        forumBottomSheet = view.findViewById(com.melvodex.volvocarsclub.R.id.forum_bottom_sheet);
        forumBottomSheet.setVisibility(View.VISIBLE);
        allTab = view.findViewById(com.melvodex.volvocarsclub.R.id.forum_all);
        followingTab = view.findViewById(com.melvodex.volvocarsclub.R.id.forum_following);
        if (AppUtil.isLightTheme(this.getActivity())) {
            tabPager.setBackgroundResource(R.color.background_gray_l);
        } else {
            tabPager.setBackgroundResource(R.color.all_black);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ThemeUtil.setBackgroundByTheme(activity, this.forumBottomSheet);
        this.activityCreated = true;
        // Requires the host to be a SlidingMenuActivity whose forumStatus is already set, since
        // its id is read just below to build both pages.
        this.forumStatus = ((SlidingMenuActivity) this.activity).forumStatus;
        this.tabPager.addOnPageChangeListener(this);
        this.allTab.setOnClickListener(v -> this.selectTab(0));
        this.followingTab.setOnClickListener(v -> this.selectTab(1));

        // The second argument becomes each page's fragmentType; adding the pages in this order
        // makes positions 0 and 1 in the click handlers above open the matching page.
        SytariaBrowseFragment allFragment = fragmentWithType(this.forumStatus.getId(), 0);
        SytariaBrowseFragment followFragment = fragmentWithType(this.forumStatus.getId(), 1);
        this.fragments.add(allFragment);
        this.fragments.add(followFragment);

        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter<>(this.getChildFragmentManager(), this.fragments);

        tabPager.setAdapter(adapter);
        this.lazyLoad();
        this.markTabSeen(currentTab);
    }

    public void highlightTab(final int position) {
        // The labels are gathered in pager order, so index i in tabLabels colours the label for
        // page i.
        if (androidx.room.m_2.G(tabLabels)) {
            tabLabels = new ArrayList<>();
            tabLabels.add(allTab);
            tabLabels.add(followingTab);
        }
        // The selected label takes the theme-dependent colour built from the two resources given;
        // every other label gets the gray.
        int activeColor = ThemeDrawables.getThemedColor(activity, R.color.text_black_3b, R.color.all_white);
        int normalColor = ColorCompat.getColor(activity, R.color.text_gray_99);
        int i = 0;

        while (i < tabLabels.size()) {
            tabLabels.get(i).setTextColor(i == position ? activeColor : normalColor);
            ++i;
        }
    }

    public void selectTab(final int position) {
        this.tabPager.setCurrentItem(position);
        currentTab = position;
        this.highlightTab(position);
        // Any position other than 0 logs Subtab as Subscribe; for example selectTab(1) sends Tab
        // Forum and Subtab Subscribe, while selectTab(0) sends Subtab Category.
        String triggerType = "Category";
        if (position != 0) {
            triggerType = "Subscribe";
        }
        HashMap map = com.applovin.impl.mediation.ads.EventParameterMaps.of("Tab", "Forum", "Subtab", triggerType);
        MelvodexTracker.getInstance().logEventParams("Forum Home: Tab View", map);
    }

    public void markTabSeen(int position) {
        if (userVisible) {
            // Position 0 reports the forum list view and any other position the subscribed list
            // view, both only while userVisible is true.
            if (position == 0) {
                Analytics.trackView(forumStatus, "forum_forum_list", true);
                return;
            }
            Analytics.trackView(forumStatus, "forum_forum_list_subscribed", true);
        }
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int selectedPosition) {
        highlightTab(selectedPosition);
        markTabSeen(selectedPosition);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        markTabSeen(currentTab);
    }

    @Override
    public void scrollToTop() {
        // Uses the pager's current item rather than currentTab, so the page on screen after a
        // swipe is the one that scrolls.
        if (this.fragments != null && this.tabPager != null && this.fragments.get(this.tabPager.getCurrentItem()) != null) {
            RecyclerView recyclerView = this.fragments.get(this.tabPager.getCurrentItem()).recyclerView;
            if (recyclerView != null) {
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (androidx.room.m_2.L(this.fragments)) {
            Fragment fragment = this.fragments.get(this.tabPager.getCurrentItem());
            if (fragment != null) {
                fragment.onOptionsItemSelected(item);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private SytariaBrowseFragment fragmentWithType(int forumId, int fragmentType) {
        SytariaBrowseFragment fragment = new SytariaBrowseFragment();
        Bundle args = new Bundle();
        // These two keys are the ones SytariaBrowseFragment.onActivityCreated reads back for its
        // forum id and fragmentType.
        args.putInt("melvodex_forum_id", forumId);
        args.putInt("type", fragmentType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void setupTabs() {
        // The saved index goes through selectTab, so pager, labels and the tab event all follow
        // the restored value; with nothing saved, INITIAL_TAB is used.
        selectTab(currentTab = PreferenceManager.getDefaultSharedPreferences(this.activity)
                .getInt(lastVisitTabKey(forumStatus.melvodexForum), INITIAL_TAB));
        if (userVisible && activity != null) {
            GuideTip tip = new GuideTip(activity);
            tip.textRes = R.string.forum_sytaria_tip;
            tip.imageRes = com.melvodex.volvocarsclub.R.drawable.forum_sytaria_top_tab_tip;
            tip.tipKey = "tip_sytaria_tab";
            tip.show();
        }
    }

    public static String lastVisitTabKey(final MelvodexForum forum) {
        // The prefix is the hashCode of the forum id followed by the user or display name; for id
        // 12 and name ann, the string 12ann is hashed and then the pipe and the fixed suffix are
        // appended.
        return (forum.getId() + forum.getUserNameOrDisplayName()).hashCode() + "|"
                + "last_visit_forum_tab_new";
    }
}
