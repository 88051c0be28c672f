/*
 * Base engine callback that stores the handled flag read by isHandled; the auto-login check in
 * EngineUtils reads and sets it.
 */
package com.melvodex.base.network.engine;

/**
 * 记录回调是否已被处理
 */
public abstract class AbstractEngineCallback<T> implements EngineCallback<T> {

    public boolean handled;

    @Override
    public final void setHandled(boolean handled) {
        this.handled = true;
    }

    @Override
    public final boolean isHandled() {
        return handled;
    }
}
