package deferred

/** Gives a value that is made on first use. */
interface LazyValue<T> {
    fun get(): T
}
