package typeface;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Gives the text views their typeface; the views of this app set Typeface.DEFAULT after loading,
 * so the default face is the one handed out.
 */
public final class TypefaceHelper {

    public static Typeface load(Context context) {
        return Typeface.DEFAULT;
    }
}
