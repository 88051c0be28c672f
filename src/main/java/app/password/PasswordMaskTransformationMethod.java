package app.password;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * A {@link PasswordTransformationMethod} that replaces all characters with a configurable mask.
 * Wraps the character sequence in a wrapper that returns the first mask character for every index.
 */
public final class PasswordMaskTransformationMethod extends PasswordTransformationMethod {

  public final String maskChars;

  /**
   * The mask must hold at least one character, because charAt reads index 0.
   */
  public PasswordMaskTransformationMethod(String maskChar) {
    this.maskChars = maskChar;
  }

  @Override
  public CharSequence getTransformation(CharSequence charSequence, View view) {
    return new MaskedCharSequence(charSequence);
  }

  // Wrapper that reports the first mask character at every index.
  public final class MaskedCharSequence implements CharSequence {
    public final CharSequence source;

    public MaskedCharSequence(CharSequence source) {
      this.source = source;
    }

    /**
     * Every index maps to the same mask character, whatever the source holds.
     */
    @Override
    public char charAt(int index) {
      return maskChars.charAt(0);
    }

    @Override
    public int length() {
      return source.length();
    }

    /**
     * Returns the source range wrapped in a mask, so callers taking subsequences see only mask characters.
     */
    @Override
    public CharSequence subSequence(int startIndex, int endIndex) {
      return new MaskedCharSequence(source.subSequence(startIndex, endIndex));
    }
  }
}
