package kotlin.jvm.internal;

import android.content.res.Resources;
import android.text.Spanned;

import androidx.core.text.HtmlCompat;

/**
 * The shared clock instance of the ad network client and installation checks, dp sizes of ad
 * views in pixels of the screen density, and HTML text parsed to spans.
 */
public final class s_2 {

    /** The shared instance, created on first use by its users. */
    public static s_2 instance;

    private static float density;

    /** Reads the screen density once. */
    public static void readDensity() {
        if (density == 0f) {
            density = Resources.getSystem().getDisplayMetrics().density;
        }
    }

    /** dp in pixels. */
    public static int dpToPx(int dp) {
        readDensity();
        return Math.round(dp * density);
    }

    /** The HTML text as spans; null gives empty text. */
    public static Spanned fromHtml(String html) {
        return HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
