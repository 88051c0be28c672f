/*
 * Serves a caller-supplied list of search result fragments to a view pager, with a matching list
 * of page titles.
 */
package app.directory.feed;

import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class SearchPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Indexed in step with titles, so both lists need the same length for each page to get its own
     * title.
     */
    public final List<SearchResultsFragment> fragments;
    public final List<String> titles;

    /**
     * This adapter holds search result pages.
     */
    public SearchPagerAdapter(FragmentManager fm
            , List<SearchResultsFragment> fragments
            , ArrayList<String> titles) {

        super(fm, 0);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public final Fragment getItem(int position) {
        // Returns the stored instance instead of creating one, so the pager reuses the caller's
        // fragment objects.
        return this.fragments.get(position);
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {

        return this.titles.get(position);
    }

    /**
     * Returning null saves no pager state, so on restore the pages come only from the fragment
     * list passed in.
     */
    @Nullable
    @Override
    public final Parcelable saveState() {
        return null;
    }
}
