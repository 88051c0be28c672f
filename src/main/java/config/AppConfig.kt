package config

import aps.metrics.AppSettings

class AppConfig {
    val settings: AppSettings = AppSettings(0)

    /**
     * A null token leaves the current value unchanged.
     */
    fun setToken(token: String?) {
        if (token != null) {
            settings.token = token
        }
    }

    /**
     * Whether the upload limits (original size, image count) are lifted for a user who is not VIP;
     * locked until something unlocks them.
     */
    class UnlimitCondition {
        @JvmField
        var unlocked = false
    }

    companion object {
        @JvmField
        val unlimitCondition = UnlimitCondition()
    }
}
