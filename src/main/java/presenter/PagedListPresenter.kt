package presenter

import screen.PagedListView

/** Presenter of a paged list: [page] is the next page to load, [isLoading] while a request runs. */
open class PagedListPresenter(view: PagedListView) : BasePresenter<PagedListView>(view) {
    @JvmField
    var isLoading = false

    @JvmField
    var page = 1
}
