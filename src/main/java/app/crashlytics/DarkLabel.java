/*
 * Passes its text to EditProfileFragment; its color constant is parsed once when the class loads.
 */
package app.crashlytics;

import android.graphics.Color;

public final class DarkLabel extends EditProfileFragment {
    private static final int LABEL_COLOR = Color.parseColor("#202020");

    public DarkLabel(String text) {
        super(text);
    }
}
