package app.privacy.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selmemex.mobilesdk.util.AutoFitTextView;

/**
 * Holds the views of one detail layout: three auto-fitting text views, two plain text views and a
 * divider.
 */
public final class DetailBinding {
    public final ConstraintLayout rootView;

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public final AutoFitTextView title;

    public final TextView subtitle;

    public final TextView description;

    public final AutoFitTextView summary;

    public final View divider;

    public final AutoFitTextView footnote;

    public DetailBinding(
            ConstraintLayout rootView,
            AutoFitTextView title,
            TextView subtitle,
            TextView description,
            AutoFitTextView summary,
            View divider,
            AutoFitTextView footnote) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.summary = summary;
        this.divider = divider;
        this.footnote = footnote;
    }
}
