/*
 * Inflates the reset-id dialog layout and binds its four TextViews: cancel, description, OK and
 * title. The factory checks them in that order and throws on the first one missing, so a binding
 * it returns has all four non-null.
 */
package app.privacy.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.room.m_2;

import com.selmemex.mobilesdk.R;

public final class ResetIdDialogBinding {
    public final ConstraintLayout rootView;

    public final TextView cancelButton;

    public final TextView descText;

    public final TextView okButton;

    public final TextView titleText;

    public ResetIdDialogBinding(
            ConstraintLayout rootView,
            TextView cancelButton,
            TextView descText,
            TextView okButton, TextView titleText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.descText = descText;
        this.okButton = okButton;
        this.titleText = titleText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ResetIdDialogBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the returned view is the layout's own root and is not
        // attached anywhere.
        View root = inflater.inflate(R.layout.lr_privacy_manager_reset_id_dialog, null, false);
        // id is reassigned before every lookup. When a lookup returns null, the nested ifs fall
        // through to the throw with id still naming that view. For example, a missing
        // pmDialogOkBtn is reported even though cancel and description were found.
        int id = R.id.pmDialogCancelBtn;
        TextView cancelButton = (TextView) m_2.y(id, root);
        if (cancelButton != null) {
            id = R.id.pmDialogDescTv;
            TextView descText = (TextView) m_2.y(id, root);
            if (descText != null) {
                id = R.id.pmDialogOkBtn;
                TextView okButton = (TextView) m_2.y(id, root);
                if (okButton != null) {
                    id = R.id.pmDialogTitleTv;
                    TextView titleText = (TextView) m_2.y(id, root);
                    if (titleText != null) {
                        return new ResetIdDialogBinding((ConstraintLayout) root, cancelButton, descText, okButton, titleText);
                    }
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
