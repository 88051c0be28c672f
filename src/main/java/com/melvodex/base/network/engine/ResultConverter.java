/*
 * Converts a raw XML-RPC result into a caller-chosen type.
 */
package com.melvodex.base.network.engine;

public interface ResultConverter<K> {
    K convert (Object xmlRpcResult);
}
