/*
 * Hosts two notification tabs, "You" and "Subscriptions", in a ViewPager below a tab bar with two
 * text labels and a mark-all-read button. onCreateView finds the views, and onActivityCreated
 * wires the label listeners and builds the pager, which opens on the tab stored under
 * "notification_lastvisit" in default SharedPreferences. Tab changes from labels or swipes go
 * through showTab, which restyles the labels and logs the view, and through selectYou or
 * selectSubscriptions, which set currentTab, move the pager and queue a background task for that
 * child. currentTab is saved again on pause, so the next visit opens the same tab.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.analytics.Analytics;
import app.base2.BaseFragment;
import app.follow2.ThemeUtil;
import app.util.AppUtil;
import app.util.ExecutorUtil;
import app.util.PriorityThreadPool;
import app.util.StringUtils;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.iap.R;

import java.util.ArrayList;
import java.util.concurrent.RunnableFuture;

import app.pager.TabPagerAdapter;

public class NotificationFragment extends BaseFragment implements  ViewPager.OnPageChangeListener {
    /**
     * The Subscriptions tab is TAB_YOU + 1, matching the order in which setupViewPager adds the
     * children.
     */
    public static final int TAB_YOU = 0;

    /**
     * May be assigned from outside before attach; onActivityCreated fills it from getActivity only
     * while it is still null.
     */
    public AccountEntryActivity activity;
    public TextView youTabText;
    public TextView subTabText;
    public RelativeLayout tabBar;
    public YouNotificationListFragment youFragment;
    public NotificationSubscriptionFragment subscriptionsFragment;
    public ViewPager viewPager;
    /**
     * Handed to the pager adapter; index 0 is the You list and index 1 the Subscriptions list.
     */
    public final ArrayList fragments = new ArrayList<>();

    /**
     * 0 for You, 1 for Subscriptions; set before the pager moves.
     */
    public int currentTab;
    /**
     * When "you" or "sub", restoreLastVisit uses it in place of the stored tab; any other value
     * keeps the stored one.
     */
    public String tabName;

    public ImageView markAllReadButton;

    /** A forum's notification list as app.social.NotificationCallback fills it (nothing creates one). */
    public static int defaultFlag;
    public NotificationAdapter adapter;
    public View unreadLayout;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Static so any context can set which tab opens next; apply writes the value in the
     * background.
     */
    public static void saveLastVisit(Context context, int lastVisit) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt("notification_lastvisit", lastVisit);
        editor.apply();
    }

    /**
     * Each child fragment is created anew and given this fragment's activity field.
     */
    public void setupViewPager() {
        AccountEntryActivity activity = this.activity;
        YouNotificationListFragment notificationListFragment = new YouNotificationListFragment();
        notificationListFragment.activity = activity;
        youFragment = notificationListFragment;

        AccountEntryActivity activity1 = this.activity;
        NotificationSubscriptionFragment notificationSubscriptionFragment = new NotificationSubscriptionFragment();
        notificationSubscriptionFragment.activity = activity1;
        subscriptionsFragment = notificationSubscriptionFragment;

        fragments.add(youFragment);
        fragments.add(subscriptionsFragment);

        // Create the adapter that will return a fragment for each tab.
        TabPagerAdapter sectionsPagerAdapter = new TabPagerAdapter<>(getChildFragmentManager(), fragments);

        // Set up the ViewPager with the sections adapter.
        viewPager.setAdapter(sectionsPagerAdapter);
        // The listener is added before the first selection; if that move is reported,
        // onPageSelected finds position equal to currentTab and does not select again.
        viewPager.addOnPageChangeListener(this);
        // Any nonzero stored tab opens Subscriptions, e.g. a stored 1.
        if (restoreLastVisit() == 0) {
            showTab(TAB_YOU);
            selectYou();
        } else {
            showTab(TAB_YOU + 1);
            selectSubscriptions();
        }
    }

    /**
     * Only 0 and 1 restyle the labels and log; the active label gets the theme style and the other
     * turns gray.
     */
    public void showTab(int newTab) {
        String tabName = "";
        switch (newTab) {
            case TAB_YOU:
                tabName = "You";
                ThemeUtil.setTextStyle(activity, youTabText,
                    	AppUtil.isLightTheme(activity));
                subTabText.setTextColor(
                        getResources().getColor(R.color.text_gray_99));
                break;
            case (TAB_YOU + 1):
                tabName = "Subscriptions";
                youTabText.setTextColor(getResources().getColor(R.color.text_gray_99));
	                ThemeUtil.setTextStyle(activity, subTabText,
	                    	AppUtil.isLightTheme(activity));
                break;
            default:
                break;
        }
        // Nothing is logged for an unknown tab, since tabName then stays empty.
        if (!StringUtils.isEmpty(tabName)) {
        	MelvodexTracker.getInstance().logEventValue("Notification View Viewed", "Tab", tabName);
        }
    }

    /**
     * Reads the stored tab (default 0), lets tabName override it and writes the result back; e.g.
     * stored 1 with tabName "you" returns 0 and stores 0.
     */
    public int restoreLastVisit() {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(activity);
        currentTab = preference.getInt(
                "notification_lastvisit", 0);
        if ("you".equals(tabName))
            currentTab = 0;
		else if ("sub".equals(tabName))
			currentTab = 1;
        saveLastVisit(activity, currentTab);
        return currentTab;
    }

    /**
     * currentTab is set before the pager moves, so the onPageSelected call caused by that move
     * sees no change.
     */
    public void selectSubscriptions() {
        currentTab = 1;
        viewPager.setCurrentItem(1);
        if (subscriptionsFragment != null) {
            // The executor's newTaskFor must return a PriorityFutureTask, or the cast below throws
            // ClassCastException.
            RunnableFuture future = ExecutorUtil.getInstance().executor.newTaskFor(
                            new NotificationSubscriptionFragment
                                    .CancelSubscriptionNotificationsTask(subscriptionsFragment), null);
            ExecutorUtil.getInstance().execute((PriorityThreadPool.PriorityFutureTask) future);
        }
    }

    /**
     * Same pattern as selectSubscriptions, except the task is given the child's activity rather
     * than the child itself.
     */
    public void selectYou() {
        currentTab = 0;
        viewPager.setCurrentItem(0);
        if (youFragment != null) {
            RunnableFuture future = ExecutorUtil.getInstance().executor.newTaskFor(new YouNotificationListFragment
                            .CancelPushNotificationsTask(youFragment.activity), null);
            ExecutorUtil.getInstance().execute((PriorityThreadPool.PriorityFutureTask) future);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity == null)
            activity = (AccountEntryActivity) getActivity();
        PreferenceManager.getDefaultSharedPreferences(activity);
        // Sets currentTab, with any tabName override, before the listeners and the pager are set
        // up.
        restoreLastVisit();

        youTabText.setOnClickListener(new YouTabClickListener(this));
        subTabText.setOnClickListener(new SubscriptionsTabClickListener(this));

        markAllReadButton.setOnClickListener(new MarkAllReadClickListener(this));
        // Needs viewPager from onCreateView and activity from the lines above.
        setupViewPager();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The margins are changed only when the tab bar's layout params support them, and are read
        // again for the new configuration.
        if (tabBar.getLayoutParams() instanceof MarginLayoutParams) {
            Resources resources = activity.getResources();
            int paddingMargin = resources.getDimensionPixelSize(R.dimen.activity_lone_horizontal_margin);
            MarginLayoutParams params = (MarginLayoutParams) this.tabBar.getLayoutParams();
            params.leftMargin = paddingMargin;
            params.rightMargin = paddingMargin;
            this.tabBar.setLayoutParams(params);
        }
        // Rebuilds the host's options menu after the configuration change.
        if (activity != null)
            activity.invalidateOptionsMenu();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(com.melvodex.volvocarsclub.R.layout.notification_tab_layout,
                container, false);
        viewPager = (ViewPager) v.findViewById(com.smaato.sdk.R.id.container);
        tabBar = (RelativeLayout) v.findViewById(com.melvodex.volvocarsclub.R.id.notification_tabbar_layout);
        youTabText = (TextView) v.findViewById(com.melvodex.volvocarsclub.R.id.notification_you_tabbar_text);
        subTabText = (TextView) v.findViewById(com.melvodex.volvocarsclub.R.id.notification_sub_tabbar_text);
        markAllReadButton = (ImageView) v.findViewById(com.melvodex.volvocarsclub.R.id.mark_notifications_all_read);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab label styling and currentTab in step with swipes.
        showTab(position);
        // Selects only when a swipe actually changed tabs, so a move started by selectYou or
        // selectSubscriptions does not queue a second task.
        if (position != currentTab) {
            if (position == TAB_YOU) {
                selectYou();
            } else {
                selectSubscriptions();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the tab last shown, whether chosen through the tab labels or a swipe.
        saveLastVisit(activity, currentTab);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs the screen each time the fragment becomes visible to the user.
        if (isVisibleToUser){
            Analytics.logScreen("notifications", true);
        }
    }

    /**
     * Does nothing when detached; otherwise scrolls the current tab's list to the top, skipping a
     * child whose list does not exist yet.
     */
    public void scrollToTop() {
        if (getActivity() == null)
            return;
        if (currentTab == TAB_YOU) {
            if (youFragment != null && youFragment.recyclerView != null) {
                youFragment.recyclerView.smoothScrollToPosition(0);
            }
        } else {
            if (subscriptionsFragment != null && subscriptionsFragment.recyclerView != null) {
                subscriptionsFragment.recyclerView.smoothScrollToPosition(0);
            }
        }
    }
}
