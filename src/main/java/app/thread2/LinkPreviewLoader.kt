package app.thread2

import app.topic2.CardData

/** Loads the previews of the links in a thread's posts. */
class LinkPreviewLoader {

    /** Receives the loaded previews, keyed by link. */
    interface LinkPreviewCallback {
        fun bindDataToPosts(map: HashMap<String, CardData>?)
    }
}
