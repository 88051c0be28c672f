/*
 * Holds a ViewPager and the nested PmTabLayoutBinding for its tabs under a ConstraintLayout root.
 * getVpManagePreferences and getPmMpTabLayout return these two.
 */
package app.privacy.ui;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

public final class PagerBinding {
    public final ConstraintLayout rootView;

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public final ViewPager pager;

    public final PmTabLayoutBinding tabs;

    /**
     * The arguments take tabs before pager, the reverse of the field order.
     */
    public PagerBinding(
            ConstraintLayout rootView,
            PmTabLayoutBinding tabs,
            ViewPager pager) {
        this.rootView = rootView;
        this.pager = pager;
        this.tabs = tabs;
    }

    public ViewPager getVpManagePreferences() {
        return pager;
    }

    public PmTabLayoutBinding getPmMpTabLayout() {
        return tabs;
    }
}
