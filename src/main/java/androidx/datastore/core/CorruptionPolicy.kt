package androidx.datastore.core

/**
 * Decides what a data store reads when its file cannot be read: a replacement value, or it throws.
 */
interface CorruptionPolicy<T> {
    fun handleCorruption(ex: CorruptionException): T
}
