/*
 * Serializable response mapping the capitalized SequenceNumber and ShardId keys to nullable Kotlin
 * properties.
 */
package com.selmemex.mobilesdk.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LogResponse(
    @SerialName("SequenceNumber")
    val sequenceNumber: String?,
    @SerialName("ShardId")
    val shardId: String?
)
