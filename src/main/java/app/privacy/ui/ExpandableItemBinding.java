/*
 * Binds an expandable item row. The root is also stored as content, so rootView and content are
 * one object.
 */
package app.privacy.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.room.m_2;

import com.selmemex.mobilesdk.R;

public final class ExpandableItemBinding {
    public final ConstraintLayout rootView;

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public final View divider;

    public final ConstraintLayout content;

    public final TextView expandTitle;

    public ExpandableItemBinding(
            ConstraintLayout rootView,
            View divider,
            ConstraintLayout content,
            TextView expandTitle) {
        this.rootView = rootView;
        this.divider = divider;
        this.content = content;
        this.expandTitle = expandTitle;
    }

    public static ExpandableItemBinding bind(View view) {
        int id;
        // Each lookup sets id first, so a null result breaks out with id naming the missing view
        // for the message below.
        missingId: {
            id = R.id.dividerView;
            View divider = m_2.y(id, view);
            if (divider == null) {
                break missingId;
            }

            // The cast sits between the two lookups. A root that is not a ConstraintLayout throws
            // ClassCastException once dividerView is found, before tvExpandTitle is checked.
            ConstraintLayout root = (ConstraintLayout) view;

            id = R.id.tvExpandTitle;
            TextView expandTitle = (TextView) m_2.y(id, view);
            if (expandTitle == null) {
                break missingId;
            }

            return new ExpandableItemBinding(root, divider, root, expandTitle);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
