/*
 * A serializable record that pairs a partition key with its LogData, named PartitionKey and Data
 * when serialized.
 */
package com.selmemex.mobilesdk.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AuditLog(

    @SerialName("PartitionKey")
    var partitionKey: String,

    @SerialName("Data")
    var data: LogData
)
