/*
 * Sign action kinds; getValue accepts exact constant names and falls back to SIGN_IN for unknown
 * or null text.
 */
package com.melvodex.base.config;

public enum TIDSignActionType {
    SIGN_UP, SIGN_IN, FACEBOOK_CONNECT, GOOGLE_CONNECT, SILENT_SIGNUP;

    public static TIDSignActionType getValue(String desc) {
        try {
            return valueOf(desc);
        } catch (Exception e) {
            return SIGN_IN;
        }
    }
}
