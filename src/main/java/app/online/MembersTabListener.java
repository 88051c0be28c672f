/*
 * Keeps a MembersContainerActivity's tabs and pager in step: selecting a tab colors its text with
 * the selected color and moves the pager to the same position, while the tab losing selection gets
 * the unselected color.
 */
package app.online;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.syledor.tapatalkpro.forum.home.people.MembersContainerActivity;

import app.util.BackgroundUtil;

public final class MembersTabListener implements TabLayout.OnTabSelectedListener {

    public final MembersContainerActivity activity;

    public MembersTabListener(MembersContainerActivity activity) {
        this.activity = activity;
    }

    // tab selected
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only tabs whose custom view is a TextView are recolored; other tabs still switch the
        // pager page.
        if (tab.getCustomView() instanceof TextView) {
            ((TextView) tab.getCustomView()).setTextColor(BackgroundUtil.getTabSelectedColor(activity));
        }
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    // tab unselected
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(BackgroundUtil.getTabUnselectedColor(activity));
        }
    }

    /**
     * Reselecting the current tab does nothing.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
