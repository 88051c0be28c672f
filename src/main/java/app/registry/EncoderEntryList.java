/*
 * Holds a raw entries list and defines EncoderEntry, which ties an input class to an Encoder for
 * it.
 */
package app.registry;

import java.util.ArrayList;

import app.load.Encoder;

public final class EncoderEntryList {

    public final ArrayList entries = new ArrayList<>();

    public static final class EncoderEntry<T> {
        public final Class<T> inputClass;
        public final Encoder<T> encoder;

        public EncoderEntry(Class<T> dataClass, Encoder<T> encoder) {
            this.inputClass = dataClass;
            this.encoder = encoder;
        }
    }
}
