package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The tab pager under the name the notification screen uses: one fragment a tab, in the order of
 * the list.
 */
public class TabPagerAdapter<T extends Fragment> extends BaseFragmentPagerAdapter<T> {

    public TabPagerAdapter(FragmentManager fm, List<T> fragments) {
        super(fm, fragments);
    }
}
