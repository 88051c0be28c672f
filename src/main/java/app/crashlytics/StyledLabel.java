/*
 * Passes its text to EditProfileFragment; holds light and dark label colors parsed once when the
 * class loads.
 */
package app.crashlytics;

import android.graphics.Color;

public final class StyledLabel extends EditProfileFragment {
    private static final int LABEL_COLOR_LIGHT = Color.parseColor("#9B9898");
    private static final int LABEL_COLOR_DARK = Color.parseColor("#4D4A4A");

    public StyledLabel(String text) {
        super(text);
    }
}
