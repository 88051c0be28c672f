/*
 * Keeps ResourceEncoder entries in a list and answers lookups by a linear scan in list order.
 */
package app.registry;

import java.util.ArrayList;

import app.load.ResourceEncoder;

public final class EncoderRegistry {

    public final ArrayList entries = new ArrayList<>();

    public static final class EncoderRegistryEntry<T> {
        public final Class<T> dataClass;
        public final ResourceEncoder<T> encoder;

        public EncoderRegistryEntry(Class<T> dataClass, ResourceEncoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }
    }

    public synchronized <Z> ResourceEncoder<Z> findEncoder(Class<Z> dataClass) {
        int size = this.entries.size();
        for (int i = 0; i < size; i++) {
            EncoderRegistryEntry<?> entry = (EncoderRegistryEntry<?>) this.entries.get(i);
            // The first match wins: an entry for a supertype such as Object, placed before a
            // Bitmap entry, is also returned for Bitmap.
            if (entry.dataClass.isAssignableFrom(dataClass)) {
                return (ResourceEncoder<Z>) entry.encoder;
            }
        }
        // Null means no entry accepts the class.
        return null;
    }
}
