/*
 * Inflates the top-level privacy manager layout and finds two child sections by id. It builds a
 * DetailBinding for the navigation section and an IconPairBinding for the header section from
 * them. These are reached through getClHomeScreenNavigation and getPmHsHeaderLayout.
 */
package app.privacy.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selmemex.mobilesdk.R;

/**
 * Holds a header, a footer and a root layout; the first constructor argument is not stored
 * (the root layout is the same view as root).
 */
public final class PrivacyBinding {
    public final DetailBinding header;

    public final IconPairBinding footer;

    public final ConstraintLayout root;

    public PrivacyBinding(
            ConstraintLayout rootView,
            DetailBinding header,
            IconPairBinding footer, ConstraintLayout root) {
        this.header = header;
        this.footer = footer;
        this.root = root;
    }

    public DetailBinding getClHomeScreenNavigation() {
        return header;
    }

    public IconPairBinding getPmHsHeaderLayout() {
        return footer;
    }

    public ConstraintLayout getPmHsParentLayout() {
        return root;
    }

    public static PrivacyBinding inflate(LayoutInflater inflater) {
        // A null parent means the inflated root gets no layout params from a parent and is
        // attached to nothing.
        View view = inflater.inflate(R.layout.lr_privacy_manager_activity_parent, null, false);
        View[] v = Views.find(view, R.id.clHomeScreenNavigation, R.id.pmHsHeaderLayout);
        ConstraintLayout root = (ConstraintLayout) view;
        // Each nested bind casts its child to ConstraintLayout, so both found children must be of
        // that type.
        return new PrivacyBinding(root, DetailBinding.bind(v[0]), IconPairBinding.bind(v[1]), root);
    }
}
