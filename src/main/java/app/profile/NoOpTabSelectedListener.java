/*
 * Tab listener whose three callbacks are empty; ProfileTabsFragment installs it after linking its
 * tabs to the pager.
 */
package app.profile;

import com.google.android.material.tabs.TabLayout;

/**
 * 空的 TabSelectedListener 实现，不做任何操作
 */
public final class NoOpTabSelectedListener implements TabLayout.OnTabSelectedListener {
    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // 不做任何操作
    }
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        // 不做任何操作
    }
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        // 不做任何操作
    }
}
