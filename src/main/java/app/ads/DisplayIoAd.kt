package app.ads

/**
 * DisplayIO广告
 */
data class DisplayIoAd(
    private val requestId: String,
    private val placementId: String
)
