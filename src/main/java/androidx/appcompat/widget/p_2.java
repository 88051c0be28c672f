package androidx.appcompat.widget;

import android.view.View;

/**
 * View helpers of API 23 and later. i: takes the foreground overlay off a view (a card's cover
 * loses the overlay a loaded image had put on it).
 */
public final class p_2 {

    public static void i(View view) {
        view.setForeground(null);
    }
}
