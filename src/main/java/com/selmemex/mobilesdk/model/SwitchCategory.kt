package com.selmemex.mobilesdk.model

/**
 * One row of a purposes / features / vendor-purposes list with its switch. type says what the row
 * is (96 purpose, 97 special purpose, 98 legitimate-interest purpose, 99 feature, 100 special
 * feature, 101 custom purpose, 104 a disclosure's purpose); toDisable rows have a switch the user
 * may turn, isLockedByVendor rows read "always on".
 */
data class SwitchCategory(
    val id: Int,
    val name: String?,
    val icon: Int,
    var isTurned: Boolean,
    val toDisable: Boolean,
    val type: Int,
    val isLockedByVendor: Boolean = false,
    val awaitingConsent: Boolean = false,
    val isCustom: Boolean = false
) {
    val iconResource: Int
        get() = icon

    val showSwitch: Boolean
        get() = toDisable

    val isLocked: Boolean
        get() = isLockedByVendor
}
