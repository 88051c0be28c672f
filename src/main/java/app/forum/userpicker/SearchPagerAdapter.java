/*
 * Backs a view pager with a fixed list of search fragments, taking each page's fragment and title
 * from two parallel lists by position. getCount comes from the fragment list, so the title list
 * must have an entry for every position below that count.
 */
package app.forum.userpicker;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import app.pager.BaseFragmentPagerAdapter;

public final class SearchPagerAdapter extends BaseFragmentPagerAdapter {
    public final List<BaseSearchFragment> fragments;
    public final List<String> titles;

    public SearchPagerAdapter(FragmentManager fm, List<BaseSearchFragment> fragments, List<String> titles) {
        super(fm, fragments);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager saves no state of its own.
        return null;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }
}
