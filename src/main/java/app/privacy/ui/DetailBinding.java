/*
 * Holds seven child views of a ConstraintLayout section, found by id in bind and cast to their
 * widget types. The get-methods return existing fields under the layout id names: title is
 * pmFirstTv, subtitle and description are the two nav links, summary is pmSecondTv and footnote is
 * pmThirdTv. divider and pmBackTv are read only as fields.
 */
package app.privacy.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selmemex.mobilesdk.R;
import com.selmemex.mobilesdk.util.AutoFitTextView;

public final class DetailBinding {
    public final ConstraintLayout rootView;

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public final AutoFitTextView title;

    public final TextView subtitle;

    public final TextView description;

    public final AutoFitTextView summary;

    /**
     * Found under pmSeparatorView and kept as a plain View; it is the only one not cast.
     */
    public final View divider;

    public final AutoFitTextView footnote;

    public final TextView pmBackTv;

    public DetailBinding(
            ConstraintLayout rootView,
            AutoFitTextView title,
            TextView subtitle,
            TextView description,
            AutoFitTextView summary,
            View divider,
            AutoFitTextView footnote,
            TextView pmBackTv) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.summary = summary;
        this.divider = divider;
        this.footnote = footnote;
        this.pmBackTv = pmBackTv;
    }

    public AutoFitTextView getPmFirstTv() {
        return title;
    }

    public TextView getPmHsFirstNavLink() {
        return subtitle;
    }

    public TextView getPmHsSecondNavLink() {
        return description;
    }

    public AutoFitTextView getPmSecondTv() {
        return summary;
    }

    public AutoFitTextView getPmThirdTv() {
        return footnote;
    }

    /** The navigation bar of the privacy manager (its buttons and links). */
    public static DetailBinding bind(View view) {
        // The casts below assume v holds the views in the order of these ids, from index 0 for
        // pmFirstTv to index 6 for pmBackTv.
        View[] v = Views.find(view, R.id.pmFirstTv, R.id.pmHsFirstNavLink, R.id.pmHsSecondNavLink,
                R.id.pmSecondTv, R.id.pmSeparatorView, R.id.pmThirdTv, R.id.pmBackTv);
        // The passed view itself becomes the root, so it must be a ConstraintLayout or the cast
        // throws ClassCastException.
        return new DetailBinding((ConstraintLayout) view, (AutoFitTextView) v[0], (TextView) v[1],
                (TextView) v[2], (AutoFitTextView) v[3], v[4], (AutoFitTextView) v[5], (TextView) v[6]);
    }
}
