package function

/** A function from one value to another. */
interface Transform<A, B> {
    fun apply(o: A): B
}
