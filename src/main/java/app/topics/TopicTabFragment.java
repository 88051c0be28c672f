package app.topics;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.room.m_2;
import androidx.viewpager.widget.ViewPager;

import app.pager.BaseFragmentPagerAdapter;
import app.analytics.Analytics;
import app.base2.BaseActivity;
import app.base2.BaseFragment;
import compat.ColorCompat;
import app.follow2.ThemeUtil;
import app.util.AppUtil;
import app.util.RequestParams;
import app.util.ThemeDrawables;
import app.util.TimeFormatter;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.view.GuideTip;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import notification.SubscribedTopicFragment;

/**
 * Hosts the topic list tabs in a ViewPager; page index, tabKeys index and tabViews index always
 * line up.
 */
public class TopicTabFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    public ViewPager viewPager;
    public View bottomSheet;
    public View headerView;

    public final ArrayList<BaseFragment> fragments = new ArrayList();

    public int selectedTab = 0;
    public boolean tabRestored = false;
    public final ArrayList<String> tabKeys = new ArrayList();

    public ForumStatus forum;
    public ArrayList<TextView> tabViews;
    public ArrayList<TextView> allTabViews;

    /**
     * Builds a per-forum, per-user preference key from the hash of id plus name, e.g.
     * "12345|last_visit_topic_tab_new".
     */
    public static String lastVisitTopicTabKey(MelvodexForum melvodexForum) {
        return ((melvodexForum.getId() + melvodexForum.getUserNameOrDisplayName()).hashCode() + "|")
                + "last_visit_topic_tab_new";
    }

    /* Allocate the number of tab fragments for the new adapter */
    @Override
    public final void setupTabs() {
        ArrayList<BaseFragment> list = this.fragments;
        this.viewPager.setAdapter(new BaseFragmentPagerAdapter<>(getChildFragmentManager(), list));
        // Keeps every tab page alive so switching tabs does not rebuild them.
        this.viewPager.setOffscreenPageLimit(list.size());
        // Marks that the next page change comes from restoring, so it is not logged as a visit.
        this.tabRestored = true;
        /* Select the remembered tab */
        selectTab(this.selectedTab);
        if (this.userVisible) {
            BaseActivity activity = this.activity;
            if (activity != null) {
                GuideTip tip = new GuideTip(activity);
                tip.tipKey = "tip_forum_discussion_top_tab";
                tip.imageRes = R.drawable.forum_topic_list_tip;
                tip.textRes = com.melvodex.iap.R.string.forum_discussion_top_tip;
                tip.show();
            }
        }
    }

    /* Update the subtab's text color, highlight + current selected tab */
    public final void updateTabColors(int newSelected) {
        // The selected tab gets a theme-dependent colour; all other tabs are grey.
        int selectedColor = ThemeDrawables.getThemedColor(this.activity, com.melvodex.iap.R.color.text_black_3b, com.melvodex.iap.R.color.all_white);
        int defaultColor = ColorCompat.getColor(this.activity, com.melvodex.iap.R.color.text_gray_99);
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setTextColor(i == newSelected ? selectedColor : defaultColor);
        }
    }

    /* Update tab selection and track the tab view. */
    public final void selectTab(int selected) {
        this.viewPager.setCurrentItem(selected);
        // Setting page 0 on a pager already at 0 raises no page change, so the restore flag is
        // cleared here.
        if (selected == 0 && this.tabRestored) {
            this.tabRestored = false;
        }
        this.selectedTab = selected;
        updateTabColors(selected);
        String subtab = "";
        // Analytics names go by position; in lite mode there is no timeline tab, so position 0 is
        // reported as "Timeline" even though it is the unread tab.
        if (selected != 0) {
            if (selected != 1) {
                if (selected != 2) {
                    if (selected == 3) {
                        subtab = "Participated";
                    }
                } else {
                    subtab = "Subscribe";
                }
            } else {
                subtab = "Unread";
            }
        } else {
            subtab = "Timeline";
        }
        HashMap eventMap = com.applovin.impl.mediation.ads.EventParameterMaps.of("Tab", "Discussion", "Subtab", subtab);
        MelvodexTracker.getInstance().logEventParams("Forum Home: Tab View", eventMap);
    }

    /* Track a visit to the given tab */
    public final void markTabVisited(int tab) {
        // Like selectTab, this maps positions 0 to 3 and ignores any other value.
        if (tab != 0) {
            if (tab != 1) {
                if (tab != 2) {
                    if (tab != 3) {
                        return;
                    } else {
                        Analytics.logEvent(this.forum, "forum_topic_list_participated", false);
                        return;
                    }
                }
                Analytics.logEvent(this.forum, "forum_topic_list_subscribed", false);
                return;
            }
            Analytics.logEvent(this.forum, "forum_topic_list_unread", false);
            return;
        }
        Analytics.logEvent(this.forum, "forum_topic_list_timeline", false);
    }

    /* Update the header count for a tab. */
    public final void updateTabCount(int count, String key) {
        // Throws if the key has no tab view, e.g. "latest" in lite mode.
        TextView textView = this.tabViews.get(this.tabKeys.indexOf(key));
        if ("latest".equals(key)) {
            // A positive count is shown upper-cased, e.g. "UNREAD (12)"; zero or less shows the
            // plain title.
            if (count > 0) {
                textView.setText((getString(com.melvodex.iap.R.string.home_page_timeline) + " (" + TimeFormatter.formatInteger(count) + ")").toUpperCase());
            } else {
                textView.setText(getString(com.melvodex.iap.R.string.home_page_timeline));
            }
        } else if ("unread".equals(key)) {
            if (count > 0) {
                textView.setText((getString(com.melvodex.iap.R.string.home_page_unread) + " (" + TimeFormatter.formatInteger(count) + ")").toUpperCase());
            } else {
                textView.setText(getString(com.melvodex.iap.R.string.home_page_unread));
            }
        } else if ("subscribe".equals(key)) {
            if (count > 0) {
                textView.setText((getString(com.melvodex.iap.R.string.home_page_subscribed) + " (" + TimeFormatter.formatInteger(count) + ")").toUpperCase());
            } else {
                textView.setText(getString(com.melvodex.iap.R.string.home_page_subscribed));
            }
        } else if ("participated".equals(key)) {
            if (count > 0) {
                textView.setText((getString(com.melvodex.iap.R.string.home_page_participated) + " (" + TimeFormatter.formatInteger(count) + ")").toUpperCase());
            } else {
                textView.setText(getString(com.melvodex.iap.R.string.home_page_participated));
            }
        }
    }

    /* Start of the fragment, includes restoring the last selected tab for the selected forum */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ThemeUtil.setBackgroundByTheme(this.activity, this.bottomSheet);

        this.activityCreated = true;
        this.forum = ((SlidingMenuActivity) this.activity).forumStatus;
        /* Lite mode has no timeline tab */
        if (!this.forum.isLiteMode()) {
            this.fragments.add(TopicListFragment.newInstance(1016, "latest"));
            this.tabKeys.add("latest");
        }
        this.fragments.add(TopicListFragment.newInstance(1013, "unread"));
        this.tabKeys.add("unread");
        this.fragments.add(new SubscribedTopicFragment());
        this.tabKeys.add("subscribe");
        this.fragments.add(TopicListFragment.newInstance(1014, "participated"));
        this.tabKeys.add("participated");
        // Tab views are wired only once; extra views beyond the number of fragments are hidden.
        if (m_2.G(this.tabViews)) {
            TabClickListener listener = new TabClickListener(this);
            this.tabViews = new ArrayList();
            for (int i = 0; i < this.allTabViews.size(); i++) {
                TextView textView = this.allTabViews.get(i);
                if (i < this.fragments.size()) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setTag(this.tabKeys.get(i));
                    textView.setOnClickListener(listener);
                    this.tabViews.add(textView);
                } else {
                    textView.setVisibility(View.GONE);
                }
            }
        }
        Iterator it = this.tabViews.iterator();
        while (it.hasNext()) {
            // Resets every visible tab title to its label with no count.
            updateTabCount(0, (String) ((TextView) it.next()).getTag());
        }
        updateTabColors(this.selectedTab);
        this.bottomSheet.setVisibility(View.VISIBLE);
        this.viewPager.addOnPageChangeListener(this);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        // A stored value of the wrong type makes getInt throw; the code then falls back to the
        // first tab.
        try {
            this.selectedTab = defaultSharedPreferences.getInt(lastVisitTopicTabKey(this.forum.melvodexForum), 0);
        } catch (Exception e) {
            this.selectedTab = 0;
        }
        // The stored index is not checked against the tab count.
        this.viewPager.setCurrentItem(this.selectedTab);
        lazyLoad();
        // A visit is logged only if the fragment is visible; otherwise setUserVisibleHint logs it
        // later.
        if (this.userVisible) {
            markTabVisited(this.selectedTab);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.forum_container_fg, container, false);
        this.viewPager = (ViewPager) root.findViewById(com.smaato.sdk.R.id.container);
        this.bottomSheet = root.findViewById(R.id.bottom_sheet);
        this.headerView = root.findViewById(R.id.h_view);
        this.bottomSheet.setVisibility(View.INVISIBLE);
        this.allTabViews = new ArrayList();
        this.allTabViews.add((TextView) root.findViewById(androidx.emoji.R.id.all));
        this.allTabViews.add((TextView) root.findViewById(R.id.unread));
        this.allTabViews.add((TextView) root.findViewById(R.id.following));
        this.allTabViews.add((TextView) root.findViewById(R.id.participate));
        if (AppUtil.isLightTheme(getActivity()))
            this.viewPager.setBackgroundResource(com.melvodex.iap.R.color.background_gray_l);
        else this.viewPager.setBackgroundResource(com.melvodex.iap.R.color.all_black);
        return root;
    }

    @Override
    public void onEvent(RequestParams requestParams) {
        String query = requestParams.getQuery();
        if (query.equals("topic_updata_unread_count")) {
            // Casting to int unboxes these values, so a missing entry throws a
            // NullPointerException.
            int forumId = (Integer) requestParams.getParams().get("forumid");
            String tab = (String) requestParams.getParams().get("topic_tab");
            int unreadCount = (Integer) requestParams.getParams().get("topic_unread_num");
            // Ignores counts sent for other forums.
            if (forumId == this.forum.getId().intValue()) {
                updateTabCount(unreadCount, tab);
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        ArrayList<BaseFragment> list = this.fragments;
        if (m_2.L(list)) {
            Fragment fragment = list.get(this.viewPager.getCurrentItem());
            if (fragment != null) {
                fragment.onOptionsItemSelected(item);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {}

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    /* On page select */
    @Override
    public final void onPageSelected(int position) {
        selectTab(position);
        // Skips logging the page change caused by restoring the saved tab, and any change before
        // the activity is created.
        if (this.userVisible && this.activityCreated && !this.tabRestored) {
            markTabVisited(position);
        }
        if (this.tabRestored) {
            this.tabRestored = false;
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Counts a visit each time the tab host becomes visible after setup.
        if (isVisibleToUser && this.activityCreated) {
            markTabVisited(this.selectedTab);
        }
    }

    @Override
    public final void refresh() {
        ArrayList<BaseFragment> list = this.fragments;
        // list.get throws if the current item is outside the list; the null check does not cover
        // that.
        if (list != null && this.viewPager != null && list.get(this.viewPager.getCurrentItem()) != null) {
            list.get(this.viewPager.getCurrentItem()).refresh();
        }
    }
}
