/*
 * Inflates the partners header layout and binds its one required TextView, tvGroupName, with the
 * inflated LinearLayout as root.
 */
package app.privacy.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.room.m_2;

import com.selmemex.mobilesdk.R;

public final class GroupHeaderBinding {
    public final LinearLayout rootView;

    public LinearLayout getRoot() {
        return rootView;
    }

    public final TextView groupName;

    public GroupHeaderBinding(
            LinearLayout rootView,
            TextView groupName) {
        this.rootView = rootView;
        this.groupName = groupName;
    }

    public static GroupHeaderBinding inflate(
            LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so inflate returns the new layout itself. parent only supplies
        // layout params, and the view stays unattached until the caller adds it.
        View root = inflater.inflate(R.layout.lr_privacy_manager_our_partners_layout, parent, false);
        // The cast comes before the lookup, so a wrong root type throws ClassCastException before
        // a missing tvGroupName is reported.
        LinearLayout root_ = (LinearLayout) root;
        int id = R.id.tvGroupName;
        TextView groupName = (TextView) m_2.y(id, root);
        if (groupName != null) {
            return new GroupHeaderBinding(root_, groupName);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
