package com.melvodex.base.cache.file;

import java.io.Serializable;

/**
 * A cache entry written to a file: valid while less than saveForTime has passed since writeTime.
 */
public class BaseCacheObject implements Serializable {
    private static final long serialVersionUID = 1L;

    /** When the entry was written, in ms since the epoch. */
    public long writeTime;
    /** How long the entry stays valid, in ms. */
    public long saveForTime;
}
