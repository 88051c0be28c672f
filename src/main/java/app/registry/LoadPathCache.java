/*
 * Caches one q_2 value per data, encode and resource class triple, under a MultiClassKey built
 * from the three in that order, with writes synchronized on the map.
 */
package app.registry;

import com.bumptech.glide.load.engine.i_2;
import com.bumptech.glide.load.engine.q_2;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.collection.ArrayMap;
import app.key.MultiClassKey;

public final class LoadPathCache {
    // Stored in place of a null path.
    public static final q_2<?, ?, ?> EMPTY_PATH = new q_2(Object.class, Object.class, Object.class, Collections.singletonList(new i_2(Object.class, Object.class, Object.class, Collections.emptyList(), new androidx.datastore.preferences.core.c_2(), null)), null);

    public final ArrayMap<MultiClassKey, q_2<?, ?, ?>> cache = new ArrayMap<>();
    public final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();

    public void put(Class<?> dataClass, Class<?> encodeClass, Class<?> resourceClass, q_2<?, ?, ?> path) {
        synchronized (this.cache) {
            // Null becomes EMPTY_PATH, so every value this put stores is non-null; EMPTY_PATH is
            // one shared instance built when the class loads.
            this.cache.put(new MultiClassKey(dataClass, encodeClass, resourceClass), path == null ? EMPTY_PATH : path);
        }
    }
}
