package app.database

/**
 * Predicate to check if an element exists in a collection.
 */
internal class ContainsPredicate<T>(
    private val items: Collection<T>
) : (T) -> Boolean {

    /**
     * Uses the collection's own contains, so equality and cost follow its type.
     */
    override fun invoke(item: T): Boolean {
        return items.contains(item)
    }
}
