/*
 * Keeps the forum search tabs and the pager in step. Selecting a tab colours its title and moves
 * the pager to the same position. Once a search has been submitted, it also pushes the activity's
 * keyword into searchSubject again. Unselecting a tab restores its colour.
 */
package app.forum.userpicker;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.syledor.tapatalkpro.forum.search.ForumSearchActivity;

import app.util.BackgroundUtil;

public final class SearchTabListener implements TabLayout.OnTabSelectedListener {
    public final ForumSearchActivity activity;

    public SearchTabListener(ForumSearchActivity forumSearchActivity) {
        this.activity = forumSearchActivity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        ForumSearchActivity forumSearchActivity = activity;
        // Only a tab whose custom view is a TextView is recoloured; other tabs still switch pages.
        if ((view instanceof TextView)) {
            ((TextView) view).setTextColor(BackgroundUtil.getTabSelectedColor(forumSearchActivity));
        }
        forumSearchActivity.viewPager.setCurrentItem(tab.getPosition());
        if (ForumSearchActivity.searchSubmitted) {
            forumSearchActivity.searchSubject.onNext(forumSearchActivity.keyword);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if ((view instanceof TextView)) {
            ((TextView) view).setTextColor(BackgroundUtil.getTabUnselectedColor(activity));
        }
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
