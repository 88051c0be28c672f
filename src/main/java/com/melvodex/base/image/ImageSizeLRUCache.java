/*
 * Map that removes its earliest-inserted entry whenever a put leaves it with more than maxSize
 * entries, 100 unless set by the constructor.
 */
package com.melvodex.base.image;

import java.util.LinkedHashMap;
import java.util.Map;

public class ImageSizeLRUCache<K, V> extends LinkedHashMap<K, V> {

    private int maxSize = 100;

    public ImageSizeLRUCache() {}

    /**
     * super() keeps insertion order, so reading an entry does not keep it from being evicted.
     */
    @Override
    public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }

    public ImageSizeLRUCache(int defaultMaxSize) {
        super();
        this.maxSize = defaultMaxSize;
    }

}
