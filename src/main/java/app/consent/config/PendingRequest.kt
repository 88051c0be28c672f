/*
 * Pairs a string key with a continuation awaiting a Boolean result.
 */
package app.consent.config

import kotlin.coroutines.Continuation

class PendingRequest(val key: String, val continuation: Continuation<Boolean>)
