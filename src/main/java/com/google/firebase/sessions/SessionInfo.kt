package com.google.firebase.sessions

/** Details of a session together with its data collection status. */
internal data class SessionInfo(
  val sessionId: String,
  val firstSessionId: String,
  val sessionIndex: Int,
  val eventTimestampUs: Long,
  val dataCollectionStatus: DataCollectionStatus,
  var firebaseInstallationId: String = "",
)
