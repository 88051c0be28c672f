// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: argument checks.
package com.zhy.http.okhttp.utils;

public class Exceptions {
    public static void illegalArgument(String msg, Object... params) {
        throw new IllegalArgumentException(String.format(msg, params));
    }
}
