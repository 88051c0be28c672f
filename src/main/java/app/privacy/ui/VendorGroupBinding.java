/*
 * Binds a vendor group row: a LinearLayout root holding a SwitchCompat and three TextViews. The
 * root is passed twice, so rootView and container are one object.
 */
package app.privacy.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.room.m_2;

import com.selmemex.mobilesdk.R;

public final class VendorGroupBinding {
    public final LinearLayout rootView;

    public LinearLayout getRoot() {
        return rootView;
    }

    public final SwitchCompat switchControl;

    public final TextView groupName;

    public final TextView groupSwitch;

    public final TextView alwaysOn;

    public final LinearLayout container;

    public VendorGroupBinding(
            LinearLayout rootView,
            LinearLayout container,
            SwitchCompat switchControl,
            TextView groupName,
            TextView groupSwitch, TextView alwaysOn) {
        this.rootView = rootView;
        this.container = container;
        this.switchControl = switchControl;
        this.groupName = groupName;
        this.groupSwitch = groupSwitch;
        this.alwaysOn = alwaysOn;
    }

    public static VendorGroupBinding bind(View view) {
        int id;
        // The root cast runs first in the block, so a view that is not a LinearLayout throws
        // ClassCastException before any child is checked.
        missingId: {
            LinearLayout root = (LinearLayout) view;
            // Lookups go swGroup, tvGroupName, tvGroupSwitch, then tvPurposeAlwaysOn, each setting
            // id first, and the first null breaks out. For example, a present switch with a
            // missing tvGroupName reports tvGroupName and never checks the last two.
            id = R.id.swGroup;
            SwitchCompat switchControl = (SwitchCompat) m_2.y(id, view);
            if (switchControl == null) {
                break missingId;
            }

            id = R.id.tvGroupName;
            TextView groupName = (TextView) m_2.y(id, view);
            if (groupName == null) {
                break missingId;
            }

            id = R.id.tvGroupSwitch;
            TextView groupSwitch = (TextView) m_2.y(id, view);
            if (groupSwitch == null) {
                break missingId;
            }

            id = R.id.tvPurposeAlwaysOn;
            TextView alwaysOn = (TextView) m_2.y(id, view);
            if (alwaysOn == null) {
                break missingId;
            }

            // Reached only when all four children were found, so every field of the result is
            // non-null.
            return new VendorGroupBinding(root, root, switchControl, groupName, groupSwitch, alwaysOn);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
