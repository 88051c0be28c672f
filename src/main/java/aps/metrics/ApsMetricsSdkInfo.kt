/*
 * Holds the SDK version string, null when not supplied.
 */
package aps.metrics

internal data class ApsMetricsSdkInfo(
    val version: String? = null
)
