package app.truetime

/**
 * Holds one untyped cache object.
 */
interface CacheHolder {
    var cache: Any?
}
