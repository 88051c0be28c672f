package com.google.firebase.sessions

/** An interface for getting the current time. */
internal interface TimeProvider {

  /** Returns the current time since boot, in microseconds. */
  fun getElapsedRealtimeUs(): Long

  /** Returns the current time, in microseconds. */
  fun getCurrentTimeUs(): Long
}
