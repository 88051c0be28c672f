/*
 * Holds the views of one disclosure row, built by bind from an inflated row whose root is a
 * ConstraintLayout. bind looks up each required child by id, fails at once if one is absent, and
 * wraps the expandable title in its own ExpandableItemBinding.
 */
package app.privacy.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.m_2;

import com.selmemex.mobilesdk.R;

/**
 * One device-storage disclosure (lr_privacy_manager_item_disclosure): its fields, and an
 * expandable title over the list of purposes it serves.
 */
public final class DisclosureItemBinding {
    public final ConstraintLayout root;

    public final ConstraintLayout clDisclosureItem;

    public final TextView tvIdentifier;

    public final TextView tvStorageType;

    public final TextView tvMaxStorageDuration;

    public final TextView tvRefreshCookie;

    public final TextView tvHost;

    public final ExpandableItemBinding disclosureExpandableTitle;

    public final RecyclerView rvPurposesGroup;

    public DisclosureItemBinding(
            ConstraintLayout root,
            TextView tvIdentifier,
            TextView tvStorageType,
            TextView tvMaxStorageDuration,
            TextView tvRefreshCookie,
            TextView tvHost,
            ExpandableItemBinding disclosureExpandableTitle,
            RecyclerView rvPurposesGroup) {
        this.root = root;
        // The row's root doubles as clDisclosureItem, so both fields hold the same layout.
        this.clDisclosureItem = root;
        this.tvIdentifier = tvIdentifier;
        this.tvStorageType = tvStorageType;
        this.tvMaxStorageDuration = tvMaxStorageDuration;
        this.tvRefreshCookie = tvRefreshCookie;
        this.tvHost = tvHost;
        this.disclosureExpandableTitle = disclosureExpandableTitle;
        this.rvPurposesGroup = rvPurposesGroup;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static DisclosureItemBinding bind(View view) {
        // The order here is the constructor's argument order: index 5 is the expandable title and
        // index 6 the purposes list.
        int[] ids = {R.id.tvIdentifier, R.id.tvStorageType, R.id.tvMaxStorageDuration, R.id.tvRefreshCookie,
                R.id.tvHost, R.id.disclosureExpandableTitle, R.id.rvPurposesGroup};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = m_2.y(ids[i], view);
            if (views[i] == null) {
                // The missing id's resource name goes into the message, so a tvHost absent from
                // the layout reports that name rather than a bare number.
                String missingId = view.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The casts hold only if each id names a view of that type in the layout, and the root
        // cast needs the row itself to be a ConstraintLayout.
        return new DisclosureItemBinding((ConstraintLayout) view, (TextView) views[0], (TextView) views[1],
                (TextView) views[2], (TextView) views[3], (TextView) views[4],
                ExpandableItemBinding.bind(views[5]), (RecyclerView) views[6]);
    }
}
