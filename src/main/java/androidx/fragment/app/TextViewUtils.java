package androidx.fragment.app;

import android.widget.TextView;

/** The text of an input field. */
public final class TextViewUtils {

    public static String getText(TextView view) {
        return view.getText().toString();
    }
}
