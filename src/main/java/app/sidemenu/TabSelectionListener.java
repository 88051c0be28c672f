/*
 * TabLayout listener that forwards tab selection changes to the sliding menu activity, by
 * position. Reselecting a tab does nothing.
 */
package app.sidemenu;

import com.google.android.material.tabs.TabLayout;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

public final class TabSelectionListener
    implements TabLayout.OnTabSelectedListener
{
    public final SlidingMenuActivity activity;

    public TabSelectionListener(SlidingMenuActivity slidingMenuActivity)
    {
        activity = slidingMenuActivity;
    }

    public final void onTabSelected(TabLayout.Tab tab)
    {
        int i = tab.getPosition();
        // The position is stored before selectTab and onTabChanged run, so both can read the new
        // selectedTabPosition.
        activity.selectedTabPosition = i;
        activity.selectTab(i);
        activity.onTabChanged();
    }

    public final void onTabUnselected(TabLayout.Tab tab)
    {
        int i = tab.getPosition();
        // Only the old tab is unselected here; selectedTabPosition is left for onTabSelected to
        // update.
        activity.unselectTab(i);
    }

    public final void onTabReselected(TabLayout.Tab tab)
    {
    }
}
