// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: its screen helpers: the
// density of a display, a size in pixels and a size that may be missing.
package com.smaato.sdk.core.util;

import android.util.DisplayMetrics;

public final class UIUtils {

    private UIUtils() {
    }

    public static float b(DisplayMetrics displayMetrics) {
        return displayMetrics.density;
    }

    public static float dpToPx(float dp, float density) {
        return dp * density;
    }

    public static float getNormalizedSize(Float size) {
        return size == null ? 0 : size;
    }
}
