package link

/** Told the link that a request produced. */
interface LinkHandler {
    fun onLinkReady(url: String)

    /** Opens the url a request produced. */
    interface Listener {
        fun openUrl(url: String)
    }
}
