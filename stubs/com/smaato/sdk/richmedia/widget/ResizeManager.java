// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the manager of a
// resized ad and its listener.
package com.smaato.sdk.richmedia.widget;

import android.view.View;

public class ResizeManager {
    public ClosableView closeableView;

    public interface Listener {
        void onResized(View closeButton);
    }
}
