/*
 * Plain holder for a group row: a LinearLayout root, group name and always-on TextViews, and a
 * nested VendorGroupBinding. It has no factory, so callers build it from views they already hold.
 */
package app.privacy.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class GroupBinding {
    public final LinearLayout rootView;

    public LinearLayout getRoot() {
        return rootView;
    }

    public final TextView groupName;

    public final TextView alwaysOn;

    public final VendorGroupBinding switchBlock;

    public GroupBinding(
            LinearLayout rootView,
            TextView groupName,
            VendorGroupBinding switchBlock,
            TextView alwaysOn) {
        this.rootView = rootView;
        this.groupName = groupName;
        this.alwaysOn = alwaysOn;
        this.switchBlock = switchBlock;
    }
}
