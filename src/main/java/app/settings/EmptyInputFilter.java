/*
 * Input filter that keeps every edit as typed, because returning null from filter accepts the
 * original input.
 */
package app.settings;

import android.text.InputFilter;
import android.text.Spanned;

public final class EmptyInputFilter implements InputFilter {
    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i5) {
        return null;
    }
}
