/*
 * Wraps a RebrandingConfig in a BaseCacheObject entry, with the constructor giving it a longer
 * lifetime than the one-day forum config.
 */
package com.melvodex.base.cache.file;

import com.melvodex.base.forum.RebrandingConfig;

public class RebrandingConfigCache extends BaseCacheObject {
    private static final long serialVersionUID = 916363806930857409L;

    public RebrandingConfig rebrandingConfig;

    public RebrandingConfigCache(RebrandingConfig rebrandingConfig){
        this.rebrandingConfig = rebrandingConfig;
        // seven days in milliseconds
        saveForTime = 604800000L;
    }
}
