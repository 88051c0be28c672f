package emailinvite;

import com.google.android.material.tabs.TabLayout;
import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;

/**
 * Moves the view pager to the tab that was selected.
 */
public final class TabSelectListener implements TabLayout.d_2 {
    public final EmailContactActivity activity;

    public TabSelectListener(EmailContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(TabLayout.g_2 tab) {
        activity.viewPager.setCurrentItem(tab.d);
    }

    @Override
    public void b(TabLayout.g_2 tab) {
    }

    @Override
    public void c() {
    }
}
