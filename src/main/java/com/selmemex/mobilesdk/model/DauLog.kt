package com.selmemex.mobilesdk.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One record of the daily-active-users stream.
 */
@Serializable
data class DauLog(
    @SerialName("PartitionKey")
    var partitionKey: String,
    @SerialName("Data")
    var data: DauData
)
