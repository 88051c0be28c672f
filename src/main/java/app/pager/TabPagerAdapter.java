package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Pager over a fixed list of tab fragments: the index of a fragment in the list is its tab number.
 */
public class TabPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {
    public final List<T> fragments;

    public TabPagerAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
