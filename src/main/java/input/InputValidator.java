package input;

import android.util.Patterns;
import android.widget.EditText;

/**
 * Checks of what the user typed into the forum's join and reset forms.
 */
public final class InputValidator {

    public static boolean isValidEmail(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches();
    }

    /** True when the field holds more than blanks. */
    public static boolean isTextNotEmpty(EditText edit) {
        return edit != null && edit.getText() != null && edit.getText().toString().trim().length() > 0;
    }
}
