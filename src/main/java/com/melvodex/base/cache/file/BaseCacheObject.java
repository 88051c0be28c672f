package com.melvodex.base.cache.file;

import java.io.Serializable;

/**
 * A cached object written to a file: when it was written and how long (ms) it stays good.
 */
public class BaseCacheObject implements Serializable {
    public long writeTime;
    public long saveForTime;
}
