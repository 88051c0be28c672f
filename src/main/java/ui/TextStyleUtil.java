package ui;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melvodex.volvocarsclub.R;

/**
 * Gives a title text the colour of the current theme: light text on the dark theme, dark text on
 * the light one.
 */
public final class TextStyleUtil {

    public static void setTextStyle(Context context, TextView textView, boolean darkTheme) {
        textView.setTextColor(ContextCompat.getColor(context, darkTheme ? R.color.all_white : R.color.text_black_222222));
    }
}
