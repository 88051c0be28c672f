/*
 * Binds two ImageViews inside a ConstraintLayout, found under pmHeaderCloseIv and pmHeaderLogoIv.
 * iconStart is returned by both getPmHeaderCloseIv and getCloseIcon, and iconEnd by
 * getPmHeaderLogoIv.
 */
package app.privacy.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selmemex.mobilesdk.R;

public final class IconPairBinding {
    public final ConstraintLayout rootView;

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public final ImageView iconStart;

    public final ImageView iconEnd;

    public IconPairBinding(
            ConstraintLayout rootView,
            ImageView iconStart, ImageView iconEnd) {
        this.rootView = rootView;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
    }

    public ImageView getPmHeaderCloseIv() {
        return iconStart;
    }

    public ImageView getCloseIcon() {
        return iconStart;
    }

    public ImageView getPmHeaderLogoIv() {
        return iconEnd;
    }

    /** The header of the privacy manager: close icon and logo. */
    public static IconPairBinding bind(View view) {
        // v[0] and v[1] follow the order of the ids here, so swapping the ids would swap which
        // icon each getter returns.
        View[] v = Views.find(view, R.id.pmHeaderCloseIv, R.id.pmHeaderLogoIv);
        return new IconPairBinding((ConstraintLayout) view, (ImageView) v[0], (ImageView) v[1]);
    }
}
