package media

/** Loads a list for a screen; the screen is told through a [Listener]. */
class MediaListLoader {
    /** The owner of a list that is being loaded. */
    interface Listener
}
