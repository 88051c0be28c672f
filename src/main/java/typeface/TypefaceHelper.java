package typeface;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Loads the text typeface once; the text views call load before they set it.
 */
public final class TypefaceHelper {
    public static Typeface typeface;

    public static Typeface load(Context context) {
        if (typeface == null) {
            typeface = Typeface.DEFAULT;
        }
        return typeface;
    }
}
