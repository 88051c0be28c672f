package deferred

/** A value (an optional SDK) that may become available later. */
interface DeferredValue<T> {
    /** Told once the value is available. */
    interface Listener<T> {
        fun onAvailable(provider: LazyValue<T>)
    }
}
