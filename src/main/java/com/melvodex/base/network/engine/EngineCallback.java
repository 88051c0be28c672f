package com.melvodex.base.network.engine;

/**
 * 回调结果
 */
public interface EngineCallback<K> {
    /**
     * call callback method when finished
     * @param response
     */
    void onResult(EngineResponse<Object> response);

    /**
     * set whether has been handled
     * @param handled true or false
     */
    void setHandled(boolean handled);

    /**
     * check has been handled in callback
     * @return true or false
     */
    boolean isHandled();
}
