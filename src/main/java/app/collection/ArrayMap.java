package app.collection;

/**
 * The app's small map, kept under its own name: the androidx ArrayMap (hash-ordered, low memory).
 */
public class ArrayMap<K, V> extends androidx.collection.ArrayMap<K, V> {
}
