/*
 * Builds a session id once, at construction, from a random UUID with its hyphens removed and its
 * letters lowercased.
 */
package com.google.firebase.sessions

import java.util.Locale
import java.util.UUID

/** Generates unique session ids. */
internal class SessionGenerator(
  private val dataCollectionEnabled: Boolean,
  private val timeProvider: TimeProvider,
) {

  /**
   * Must stay declared above sessionId, whose initializer calls it during construction.
   */
  private val uuidGenerator: () -> UUID = { UUID.randomUUID() }
  private var sessionIndex = -1
  private var currentSession: SessionDetails? = null

  val sessionId = generateSessionId()

  private fun generateSessionId(): String {
    return uuidGenerator().toString().replace("-", "").lowercase(Locale.ROOT)
  }
}
