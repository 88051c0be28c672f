// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the view that holds an
// ad; the stand-in shows none.
package com.smaato.sdk.core.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class AdContentView extends FrameLayout {
    public AdContentView(Context context) {
        super(context);
    }

    public void destroy() {
    }
}
