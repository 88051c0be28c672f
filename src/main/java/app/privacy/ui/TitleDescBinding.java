/*
 * Binds a ConstraintLayout holding a title TextView and a CustomLinkActionTextView description.
 * Each has two getter names: getTvTitle and getPmTitleTv for the title, getTvDescription and
 * getPmTitleDescTv for the description.
 */
package app.privacy.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.room.m_2;

import com.selmemex.mobilesdk.R;
import com.selmemex.mobilesdk.util.CustomLinkActionTextView;

public final class TitleDescBinding {
    public final ConstraintLayout rootView;

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public final CustomLinkActionTextView descText;

    public final TextView titleText;

    public TitleDescBinding(
            ConstraintLayout rootView,
            CustomLinkActionTextView descText,
            TextView titleText) {
        this.rootView = rootView;
        this.descText = descText;
        this.titleText = titleText;
    }

    public TextView getTvTitle() {
        return titleText;
    }

    public TextView getPmTitleTv() {
        return titleText;
    }

    public CustomLinkActionTextView getTvDescription() {
        return descText;
    }

    public CustomLinkActionTextView getPmTitleDescTv() {
        return descText;
    }

    public static TitleDescBinding bind(View view) {
        int id;
        // The description is looked up first, then the title, with id set before each. If both are
        // missing, the message names pmTitleDescTv, because the block is left at the first null.
        missingId:
        {
            id = R.id.pmTitleDescTv;
            CustomLinkActionTextView descText = (CustomLinkActionTextView) m_2.y(id, view);
            if (descText == null) {
                break missingId;
            }
            id = R.id.pmTitleTv;
            TextView titleText = (TextView) m_2.y(id, view);
            if (titleText == null) {
                break missingId;
            }
            // The root cast comes after both lookups, so missing children are reported even when
            // the root type is wrong.
            ConstraintLayout root = (ConstraintLayout) view;

            return new TitleDescBinding(root, descText, titleText);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
