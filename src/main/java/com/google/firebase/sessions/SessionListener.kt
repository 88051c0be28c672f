package com.google.firebase.sessions

/** Interface for consumers who want to get notified when new sessions start. */
internal interface SessionListener {
  /**
   * Called when new session details are available.
   *
   * @param sessionDetails provided session details
   */
  suspend fun onNewSession(sessionDetails: SessionDetails)
}
