/*
 * Holds display settings for the interface as a serializable data class, whose mutable and mostly
 * nullable properties are filled from serialized configuration data.
 */
package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization treats each one as optional. A missing
 * key leaves the value null, except headerShowCloseBtn, closeDialogEnabledOnNotice and
 * closeDialogEnabledOnManager, which default to true.
 */
@Serializable
data class GlobalUIConfig(
    var acceptBtnVisibility: Boolean? = null,
    var acceptAllDialogEnabled: Boolean? = null,
    var saveAndExitDialogEnabled: Boolean? = null,
    var saveAndExitEnabled: Boolean? = null,
    var denyBtnVisibility: Boolean? = null,
    var denyAllDialogEnabled: Boolean? = null,
    var denyAllAction: Int? = null,
    var denyRestrictions: Int? = null,
    var headerShowCloseBtn: Boolean? = true,
    var closeDialogEnabledOnNotice: Boolean? = true,
    var closeDialogEnabledOnManager: Boolean? = true,
    var headerShowLogo: Boolean? = null,
    var closeDialogEnabled: Boolean? = null,
    var titleAlignment: String? = null,
    var rejectAllFirstLayerVisibility: Boolean? = null,
    var rejectAllSecondLayerVisibility: Boolean? = null,
    var backToNoticeVisibility: Boolean? = null,
    var androidCustomFont: CustomFontConfiguration? = null,
)
