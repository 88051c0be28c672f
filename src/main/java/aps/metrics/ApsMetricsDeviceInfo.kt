/*
 * Holds optional device descriptors that default to null; platform and appType are fixed and,
 * being outside the constructor, are left out of equals and copy.
 */
package aps.metrics

internal data class ApsMetricsDeviceInfo(
    val platformCategory: String? = null,
    val screenSize: String? = null,
    val deviceType: String? = null,
    val connectionType: String? = null,
    val platformCategoryVersion: String? = null
) {
    val platform: String = "android"
    val appType: String = "app"
}
