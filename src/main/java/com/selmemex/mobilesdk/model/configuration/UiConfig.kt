/*
 * Holds UI settings decoded with kotlinx.serialization: a dark mode flag, color strings, button
 * settings, and a header logo and title. Each field is nullable with a null default, so any key
 * missing from the input decodes to null.
 */
package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The accept, save-and-exit and deny buttons read the JSON keys acceptBtn, saveAndExitBtn and
 * denyBtn. Every other field uses its property name as the key. The six color properties are var
 * and can be changed after decoding.
 */
@Serializable
data class UiConfig(
    val isDarkMode: Boolean? = null,
    var backgroundColor: String? = null,
    var headerColor: String? = null,
    var tabTitleFontColor: String? = null,
    var paragraphFontColor: String? = null,
    var accentFontColor: String? = null,
    var navigationLinkFontColor: String? = null,
    @SerialName("acceptBtn") val acceptButton: ButtonConfig? = null,
    @SerialName("saveAndExitBtn") val saveAndExitButton: ButtonConfig? = null,
    @SerialName("denyBtn") val denyButton: ButtonConfig? = null,
    val manageSettingsBtn: ButtonConfig? = null,
    val headerLogoUrl: String? = null,
    val headerTitle: String? = null,
    val secondaryBackgroundColor: String? = null,
)
