/*
 * Iterates a ForumCallbackHolder by position, advancing index on each next until size is reached.
 */
package app.collection

class IndexedIterator(val list: ForumCallbackHolder<Any?>) : Iterator<Any?> {

    var index: Int = 0

    override fun hasNext(): Boolean {
        return index < list.size()
    }

    override fun next(): Any? {
        return list[index++]
    }
}
