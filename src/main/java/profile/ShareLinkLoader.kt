package profile

/** Loads the link that shares a profile. */
class ShareLinkLoader {
    /** Told the loaded link. */
    interface Callback {
        fun onLinkReady(url: String)
    }
}
