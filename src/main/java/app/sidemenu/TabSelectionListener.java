package app.sidemenu;

import com.google.android.material.tabs.TabLayout;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

public final class TabSelectionListener
    implements com.google.android.material.tabs.TabLayout.d_2
{
    public final SlidingMenuActivity activity;

    public TabSelectionListener(SlidingMenuActivity slidingMenuActivity)
    {
        activity = slidingMenuActivity;
    }

    /**
     * Stores the new position before selectTab and onTabChanged, so both see it.
     */
    public final void a(TabLayout.g_2 tab)
    {
        int i = tab.d;
        activity.selectedTabPosition = i;
        activity.selectTab(i);
        activity.onTabChanged();
    }

    public final void b(TabLayout.g_2 tab)
    {
        int i = tab.d;
        activity.unselectTab(i);
    }

    /**
     * Reselecting the current tab does nothing.
     */
    public final void c()
    {
    }
}
