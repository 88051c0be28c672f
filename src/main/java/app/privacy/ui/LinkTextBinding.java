/*
 * Holds a ConstraintLayout with a title TextView, a CustomLinkActionTextView link and a
 * description TextView, all passed in by the caller.
 */
package app.privacy.ui;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selmemex.mobilesdk.util.CustomLinkActionTextView;

public final class LinkTextBinding {
    public final ConstraintLayout rootView;

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public final TextView titleText;

    public final CustomLinkActionTextView linkText;

    public final TextView descText;

    /**
     * The link comes before the title in the arguments, unlike the field order, so positional
     * calls must follow this list.
     */
    public LinkTextBinding(
            ConstraintLayout rootView,
            CustomLinkActionTextView linkText,
            TextView titleText,
            TextView descText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.linkText = linkText;
        this.descText = descText;
    }
}
