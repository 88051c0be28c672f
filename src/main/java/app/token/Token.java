/*
 * Wraps a single token string as a value type: equals and hashCode depend only on that string,
 * using the Play services Objects helpers, which accept null, and toString prints it under the
 * "token" label.
 */
package app.token;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Objects;

/**
 * 持有token的数据类
 */
@KeepForSdk
public final class Token {

  public final String token;

  /**
   * 用token创建{@link Token}
   */
  @KeepForSdk
  public Token(String idToken) {
    this.token = idToken;
  }

  @Override
  public final boolean equals(Object other) {
    // Any object that is not a Token, including null, is unequal.
    if (!(other instanceof Token)) {
      return false;
    } else {
      Token otherToken = (Token) other;
      return Objects.equal(token, otherToken.token);
    }
  }

  @Override
  public final int hashCode() {
    return Objects.hashCode(token);
  }

  @Override
  public final String toString() {
    return Objects.toStringHelper(this).add("token", token).toString();
  }
}
