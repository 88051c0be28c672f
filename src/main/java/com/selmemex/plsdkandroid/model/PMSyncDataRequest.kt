package com.selmemex.plsdkandroid.model

/**
 * Sync data request model.
 */
data class PMSyncDataRequest (
  val apiKey: String,
  val identifyingField: String,
  val identifyingValue: Any,
  val additionalData: Map<String, Any>?,
  val timestamp: Long? = null,
)
