/*
 * Holds one settable ResultCallback slot, which SilentUserResponseHandler reads and casts.
 */
package com.melvodex.base.network.action;

public final class CallbackHolder {
    public interface ResultCallback {}

    public ResultCallback callback;
}
