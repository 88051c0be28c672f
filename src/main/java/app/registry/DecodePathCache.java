/*
 * Stores, for each data, resource and transcode class triple, a list of classes, keyed by a
 * MultiClassKey built from the three classes in that order.
 */
package app.registry;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.collection.ArrayMap;
import app.key.MultiClassKey;

public final class DecodePathCache {

    public final ArrayMap<MultiClassKey, List<Class<?>>> cache = new ArrayMap<>();
    public final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();

    public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, List<Class<?>> decodePaths) {
        synchronized (this.cache) {
            this.cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), decodePaths);
        }
    }
}
