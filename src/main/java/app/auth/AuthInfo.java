/*
 * Groups four public string fields for a token, secret, session id and user name; each is final
 * and set once when the object is built.
 */
package app.auth;

public final class AuthInfo {
    public final String token = "";
    public final String secret = "";
    public final String sessionId = "";
    public final String userName = "";
}
