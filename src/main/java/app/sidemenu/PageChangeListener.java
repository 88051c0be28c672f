/*
 * ViewPager listener that keeps the activity's current tab id in step with the selected page.
 */
package app.sidemenu;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

public final class PageChangeListener
    implements androidx.viewpager.widget.ViewPager.OnPageChangeListener
{
    public final SlidingMenuActivity activity;

    public PageChangeListener(SlidingMenuActivity slidingMenuActivity)
    {
        activity = slidingMenuActivity;
    }

    public final void onPageScrolled(int i, float f, int j)
    {
    }

    public final void onPageSelected(int i)
    {
        SlidingMenuActivity slidingmenuactivity = activity;
        // pageTabIds maps a page position to a tab id, so selecting page 2 stores
        // pageTabIds.get(2). A position beyond that list's size would throw.
        slidingmenuactivity.currentTabId = slidingmenuactivity.pageTabIds.get(i);
    }

    public final void onPageScrollStateChanged(int i)
    {
    }
}
