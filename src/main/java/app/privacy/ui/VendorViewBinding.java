/*
 * Inflates the vendor view layout without attaching it and binds its group name and group switch
 * TextViews. The root LinearLayout is stored as both rootView and container.
 */
package app.privacy.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.room.m_2;

import com.selmemex.mobilesdk.R;

public final class VendorViewBinding {
    public final LinearLayout rootView;

    public LinearLayout getRoot() {
        return rootView;
    }

    public final LinearLayout container;

    public final TextView groupName;

    public final TextView groupSwitch;

    public VendorViewBinding(
            LinearLayout rootView,
            LinearLayout container,
            TextView groupName, TextView groupSwitch) {
        this.rootView = rootView;
        this.container = container;
        this.groupName = groupName;
        this.groupSwitch = groupSwitch;
    }

    public static VendorViewBinding inflate(
            LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and inflate returns the new
        // root.
        View root = inflater.inflate(R.layout.lr_privacy_manager_vendor_view_layout, parent, false);
        // The cast comes before the labelled block, so a wrong root type fails before either
        // lookup.
        LinearLayout root_ = (LinearLayout) root;

        int id;
        // id tracks the lookup in progress. A null tvGroupName or tvGroupSwitch breaks out, so the
        // throw names that id through the resources.
        missingId: {
            id = R.id.tvGroupName;
            TextView groupName = (TextView) m_2.y(id, root);
            if (groupName == null) {
                break missingId;
            }

            id = R.id.tvGroupSwitch;
            TextView groupSwitch = (TextView) m_2.y(id, root);
            if (groupSwitch == null) {
                break missingId;
            }

            return new VendorViewBinding(root_, root_, groupName, groupSwitch);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
