/*
 * Wraps a ConstraintLayout holding one explanation TextView, found under pmPurposeExplanationText
 * in bind. getTvIabExplanation and getPmPurposeExplanationText are two names for the same field.
 */
package app.privacy.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.room.m_2;

import com.selmemex.mobilesdk.R;

public final class ExplanationBinding {
    public final ConstraintLayout rootView;

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public final TextView explanationText;

    public ExplanationBinding(ConstraintLayout rootView, TextView explanationText) {
        this.rootView = rootView;
        this.explanationText = explanationText;
    }

    public TextView getTvIabExplanation() {
        return explanationText;
    }

    public TextView getPmPurposeExplanationText() {
        return explanationText;
    }

    public static ExplanationBinding bind(View rootView) {
        int id = R.id.pmPurposeExplanationText;
        TextView explanationText = (TextView) m_2.y(id, rootView);
        // A missing view throws NullPointerException carrying the resource name of the id. The
        // root is cast only once the child has been found.
        if (explanationText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        ConstraintLayout root = (ConstraintLayout) rootView;
        return new ExplanationBinding(root, explanationText);
    }
}
