// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: its screen helpers: the
// density of a display.
package com.smaato.sdk.core.util;

import android.util.DisplayMetrics;

public final class UIUtils {

    private UIUtils() {
    }

    public static float b(DisplayMetrics displayMetrics) {
        return displayMetrics.density;
    }
}
