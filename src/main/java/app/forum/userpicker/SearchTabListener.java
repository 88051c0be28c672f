package app.forum.userpicker;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.syledor.tapatalkpro.forum.search.ForumSearchActivity;

import app.util.BackgroundUtil;

/**
 * Recolors tabs on selection change and moves the pager to match.
 */
public final class SearchTabListener implements TabLayout.d_2 {
    public final ForumSearchActivity activity;

    public SearchTabListener(ForumSearchActivity forumSearchActivity) {
        this.activity = forumSearchActivity;
    }

    @Override
    public final void a(TabLayout.g_2 tab) {
        View view = tab.e;
        ForumSearchActivity forumSearchActivity = activity;
        if ((view instanceof TextView)) {
            ((TextView) view).setTextColor(BackgroundUtil.getTabSelectedColor(forumSearchActivity));
        }
        forumSearchActivity.viewPager.setCurrentItem(tab.d);
        if (ForumSearchActivity.searchSubmitted) {
            // Re-runs the last submitted keyword, so a newly selected tab shows results without
            // resubmitting.
            forumSearchActivity.searchSubject.onNext(forumSearchActivity.keyword);
        }
    }

    @Override
    public final void b(TabLayout.g_2 tab) {
        View view = tab.e;
        if ((view instanceof TextView)) {
            ((TextView) view).setTextColor(BackgroundUtil.getTabUnselectedColor(activity));
        }
    }

    /**
     * Reselecting a tab does nothing.
     */
    @Override
    public final void c() {
    }
}
