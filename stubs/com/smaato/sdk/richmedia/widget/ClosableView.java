// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the view that holds
// an expanded ad with its close button.
package com.smaato.sdk.richmedia.widget;

import android.view.View;

public class ClosableView {
    public View getCloseButton() {
        return null;
    }

    public interface OnCloseClickListener {
        void onCloseClick();
    }
}
