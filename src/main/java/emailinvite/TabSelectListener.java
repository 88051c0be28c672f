/*
 * Moves the view pager to the page matching the selected tab's position; unselect and reselect
 * events are ignored.
 */
package emailinvite;

import com.google.android.material.tabs.TabLayout;
import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;

public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final EmailContactActivity activity;

    public TabSelectListener(EmailContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions are used directly as page indexes, so tab order must match page order.
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
