package screen

/** The view side of a paged list. */
interface PagedListView {
    fun hideLoading()
    fun clearList()
    fun showTop(top: Any?)
    fun refreshHeader()
    fun showSecondary(secondary: Any?)
    fun appendItems(items: List<Any?>?)
}
