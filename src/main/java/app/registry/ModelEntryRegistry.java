/*
 * Groups ModelEntry records under string keys, keeps the order in which each key was first used,
 * and finds the output classes reachable from a model class. Both methods lock the registry
 * instance.
 */
package app.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.load.ResourceDecoder;

public final class ModelEntryRegistry {
    public final ArrayList keys = new ArrayList<>();
    public final HashMap entriesByKey = new HashMap<>();

    public synchronized List<ModelEntry<?, ?>> getOrCreateEntries(String modelClass) {
        List<ModelEntry<?, ?>> entries;
        // A key is added only once, so keys keeps first-use order without duplicates.
        if (!this.keys.contains(modelClass)) {
            this.keys.add(modelClass);
        }
        entries = (List) this.entriesByKey.get(modelClass);
        if (entries == null) {
            entries = new ArrayList<>();
            this.entriesByKey.put(modelClass, entries);
        }
        // Returns the stored list itself, so entries added to it are what findEncoders later sees.
        return entries;
    }

    public static final class ModelEntry<T, R> {
        public final Class<T> inputClass;
        public final Class<R> outputClass;
        public final ResourceDecoder<T, R> encoder;

        public ModelEntry(Class<T> modelClass, Class<R> dataClass, ResourceDecoder<T, R> encoder) {
            this.inputClass = modelClass;
            this.outputClass = dataClass;
            this.encoder = encoder;
        }
    }

    public synchronized ArrayList findEncoders(Class model, Class dataClass) {
        ArrayList<Class> result;
        result = new ArrayList<>();
        for (String key : (ArrayList<String>) this.keys) {
            List<ModelEntry<?, ?>> entries = (List) this.entriesByKey.get(key);
            if (entries != null) {
                for (ModelEntry<?, ?> entry : entries) {
                    // Input must accept the model and output must fit dataClass: with model String
                    // and dataClass Object, a CharSequence-to-InputStream entry adds InputStream
                    // once.
                    if (entry.inputClass.isAssignableFrom(model) && dataClass.isAssignableFrom(entry.outputClass) && !result.contains(entry.outputClass)) {
                        result.add(entry.outputClass);
                    }
                }
            }
        }
        // Empty, never null, when nothing matches.
        return result;
    }
}
