/*
 * Binds an expandable header row. bind finds the divider and title views inside the given view and
 * wraps them, with that view as the ConstraintLayout root. getFyParent and getTvTxt return the
 * root and the title under second names.
 */
package app.privacy.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.room.m_2;

import com.selmemex.mobilesdk.R;

public final class ExpandableBinding {
    public final ConstraintLayout rootView;

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public final View divider;

    public final TextView expandTitle;

    public ExpandableBinding(
            ConstraintLayout rootView,
            View divider,
            TextView expandTitle) {
        this.rootView = rootView;
        this.divider = divider;
        this.expandTitle = expandTitle;
    }

    public ConstraintLayout getFyParent() {
        return rootView;
    }

    public TextView getTvTxt() {
        return expandTitle;
    }

    public static ExpandableBinding bind(View view) {
        int id;
        // id always holds the id being looked up, so breaking out of this labelled block leaves
        // the throw below naming the view that was null. For example, a found dividerView with a
        // missing tvExpandTitle reports tvExpandTitle.
        missingId: {
            id = R.id.dividerView;
            View divider = m_2.y(id, view);
            if (divider == null) {
                break missingId;
            }
            id = R.id.tvExpandTitle;
            TextView expandTitle = (TextView) m_2.y(id, view);
            if (expandTitle == null) {
                break missingId;
            }
            // The cast is reached only after both views are found, so a missing child is reported
            // ahead of a wrong root type.
            return new ExpandableBinding((ConstraintLayout) view, divider, expandTitle);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
