package paging

/** One page of a paged list: its items, and the header content that the first page carries. */
class PageResult {
    @JvmField
    var top: Any? = null

    @JvmField
    var secondary: Any? = null

    @JvmField
    var items: List<Any?>? = null
}
