package androidx.fragment.app;

/**
 * The app's base for pagers over a fixed list of fragments: subclasses give the page for a
 * position in a(int); the mode is FragmentPagerAdapter's behaviour flag.
 */
public abstract class c0_2 extends FragmentPagerAdapter {

    public c0_2(FragmentManager fm, int mode) {
        super(fm, mode);
    }

    public abstract Fragment a(int position);

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }
}
