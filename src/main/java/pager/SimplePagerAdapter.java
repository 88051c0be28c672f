package pager;

import androidx.viewpager.widget.PagerAdapter;

/**
 * A pager adapter whose pages are plain views that the subclass adds and removes itself.
 */
public abstract class SimplePagerAdapter extends PagerAdapter {
}
