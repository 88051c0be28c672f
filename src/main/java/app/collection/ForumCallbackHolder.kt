package app.collection

/**
 * A holder whose elements are read by position, as IndexedIterator walks them.
 */
interface ForumCallbackHolder<T> {
    fun size(): Int

    operator fun get(index: Int): T
}
