package com.melvodex.base.util;

/**
 * URI schemes of local content; crop takes the scheme off a uri string.
 */
public enum Scheme {
    FILE("file"), CONTENT("content");

    private final String prefix;

    Scheme(String scheme) {
        this.prefix = scheme + "://";
    }

    public String crop(String uri) {
        return uri != null && uri.startsWith(prefix) ? uri.substring(prefix.length()) : uri;
    }
}
