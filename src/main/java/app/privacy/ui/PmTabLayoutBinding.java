/*
 * Holds the two tab labels and their two indicator views of the tab strip, with the strip's
 * ConstraintLayout as root. The caller finds the views and passes them to the constructor.
 */
package app.privacy.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The purposes / vendors tab strip of the manage-preferences screen (inside its layout, bound by
 * ManagePreferencesScreen).
 */
public final class PmTabLayoutBinding {
    public final ConstraintLayout root;

    public final View pmGrayTabIndicator;

    public final TextView pmPurposeTab;

    public final View pmTabIndicator;

    public final TextView pmVendorTab;

    /**
     * Keeps the views as given; nothing here checks them for null.
     */
    public PmTabLayoutBinding(
            ConstraintLayout root,
            View pmGrayTabIndicator,
            TextView pmPurposeTab,
            View pmTabIndicator,
            TextView pmVendorTab) {
        this.root = root;
        this.pmGrayTabIndicator = pmGrayTabIndicator;
        this.pmPurposeTab = pmPurposeTab;
        this.pmTabIndicator = pmTabIndicator;
        this.pmVendorTab = pmVendorTab;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
