package androidx.fragment.app;

/**
 * The app's base for pagers over a fixed list of fragments: subclasses give the page for a
 * position in getPage(int); the mode is FragmentPagerAdapter's behaviour flag.
 */
public abstract class FragmentListPagerAdapter extends FragmentPagerAdapter {

    public FragmentListPagerAdapter(FragmentManager fm, int mode) {
        super(fm, mode);
    }

    public abstract Fragment getPage(int position);

    @Override
    public Fragment getItem(int position) {
        return getPage(position);
    }
}
