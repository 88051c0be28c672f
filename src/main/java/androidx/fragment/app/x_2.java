package androidx.fragment.app;

import android.widget.TextView;

/** The text of an input field. */
public final class x_2 {

    public static String b(TextView view) {
        return view.getText().toString();
    }
}
