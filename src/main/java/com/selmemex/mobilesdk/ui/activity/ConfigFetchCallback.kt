/*
 * Handles the result of a configuration load by copying it into the shared ConsentRules state and
 * onto the home screen's flags. On success it marks configurationReceived and builds a UiConfig
 * for the home screen's dark or normal mode, with defaults for missing values. It then resolves
 * the localization for the current language, sets publisher readiness flags when no consent data
 * exists yet, and copies the global UI visibility settings to the home screen. The screen is
 * reapplied through applyVariables only when the shared refreshNeeded flag is set, and a null
 * configuration is only logged.
 */
package com.selmemex.mobilesdk.ui.activity

import com.selmemex.mobilesdk.SdkException
import com.selmemex.mobilesdk.model.configuration.ButtonConfig
import com.selmemex.mobilesdk.model.configuration.Configuration
import com.selmemex.mobilesdk.model.configuration.LangLocalization
import com.selmemex.mobilesdk.model.configuration.Localization
import com.selmemex.mobilesdk.model.configuration.UiConfig
import app.consent.config.ConsentRules
import app.consent.config.ConsentSdk
import kotlin.jvm.internal.Ref
import kotlin.reflect.q_2
import translations.TranslationsProvider

/**
 * Both Ref.BooleanRef holders are shared by reference, so the write to configurationReceived is
 * seen by anyone holding the same Ref, and refreshNeeded is read when the callback runs rather
 * than when this object is built.
 */
class ConfigFetchCallback(
    val homeScreen: ParentHomeScreen,
    val configurationReceived: Ref.BooleanRef,
    val refreshNeeded: Ref.BooleanRef
) {
    fun onConfigurationLoaded(configuration: Configuration?, error: SdkException?) {
        if (configuration != null) {
            configurationReceived.element = true
            val oldUiConfig = ConsentRules.uiConfig
            // Publisher settings come from the SDK's config repository rather than from the
            // configuration argument, and the readiness checks below read them through
            // ConsentRules.publisherConfig.
            ConsentRules.publisherConfig = ConsentSdk.getConfigRepository()?.configuration?.consentDataConfig?.publisher
            ConsentRules.configuration = configuration
            val isDarkModeEnabled = homeScreen.darkModeEnabled
            // Dark mode selects the darkMode block and otherwise the normalMode block, and every
            // UiConfig value below is read from that one block.
            val configType = if (isDarkModeEnabled) configuration.uiConfig?.darkMode else configuration.uiConfig?.normalMode
            val headerLogoUrl = (if (isDarkModeEnabled) configuration.uiConfig?.darkMode?.headerLogoUrl else configuration.uiConfig?.normalMode?.headerLogoUrl).let {
                // A null or empty logo URL falls back to a fixed hosted image.
                if (it.isNullOrEmpty())
                    "https://i.postimg.cc/65WHLrM8/white-Logo.png"
                else
                    it
            }
            val normalModeConfigDefaultPrimaryColor = "#4a4949"
            // Each colour keeps the configured value unless it is null or empty, so a blank
            // backgroundColor becomes the dark-mode default in dark mode and the light default
            // otherwise. Buttons are replaced only when null, using the default button for the
            // current mode.
            ConsentRules.uiConfig = UiConfig(
                isDarkMode = isDarkModeEnabled,
                backgroundColor = configType!!.backgroundColor.takeUnless { it.isNullOrEmpty() } ?: if (isDarkModeEnabled) "#000000" else "#ffffff",
                headerColor = configType.headerColor.takeUnless { it.isNullOrEmpty() } ?: normalModeConfigDefaultPrimaryColor,
                tabTitleFontColor = configType.tabTitleFontColor.takeUnless { it.isNullOrEmpty() } ?: "#73c06b",
                paragraphFontColor = configType.paragraphFontColor.takeUnless { it.isNullOrEmpty() } ?: if (isDarkModeEnabled) "#ffffff" else "#737373",
                accentFontColor = configType.accentFontColor.takeUnless { it.isNullOrEmpty() } ?: "#ff8b00",
                navigationLinkFontColor = configType.navigationLinkFontColor.takeUnless { it.isNullOrEmpty() } ?: "#ff8b00",
                acceptButton = configType.acceptButton ?: ButtonConfig.DefaultButton.getAcceptButton(isDarkModeEnabled),
                saveAndExitButton = configType.saveAndExitButton ?: ButtonConfig.DefaultButton.getSaveAndExitButton(isDarkModeEnabled),
                denyButton = configType.denyButton ?: ButtonConfig.DefaultButton.getDenyButton(isDarkModeEnabled),
                manageSettingsBtn = configType.manageSettingsBtn ?: ButtonConfig.DefaultButton.getManageSettingsButton(isDarkModeEnabled),
                headerLogoUrl = headerLogoUrl,
                secondaryBackgroundColor = configType.secondaryBackgroundColor.takeUnless { it.isNullOrEmpty() } ?: if (isDarkModeEnabled) "#212121" else "#f5f5f5",
            )
            val vendorReader = TranslationsProvider
            ConsentRules.langLocalization =
                try {
                    val localizationConfig = configuration.localization
                    if (localizationConfig != null) {
                        // Localization has one field per language code
                        val field = Localization::class.java.getDeclaredField(ConsentRules.getLanguage())
                        field.isAccessible = true
                        field.get(localizationConfig) as LangLocalization?
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    q_2.logWarning(vendorReader, "Localization not available. ${e.localizedMessage}")
                    configuration.localization?.en
                }

            // ConsentData is set by VendorListFetchCallback, so these publisher-based flags are
            // derived here only if the vendor list has not yet produced stored consent; otherwise
            // the flags set from decoded consent are kept.
            if (ConsentRules.consentData == null) {
                if (ConsentRules.configuration?.consentDataConfig?.publisher?.enabled == true) {
                    // isReady needs both lockedPurposes and purposes to be non-empty, while
                    // sdkEnabled needs lockedPurposes and legIntPurposes to be non-empty.
                    if (!ConsentRules.publisherConfig?.lockedPurposes.isNullOrEmpty() && !ConsentRules.publisherConfig?.purposes.isNullOrEmpty())
                        ConsentRules.isReady = true
                    if (!ConsentRules.publisherConfig?.lockedPurposes.isNullOrEmpty() && !ConsentRules.publisherConfig?.legIntPurposes.isNullOrEmpty())
                        ConsentRules.sdkEnabled = true
                }
            }
            // Each of the three home screen flags defaults to true when the global UI setting or
            // its parent is absent.
            homeScreen.fullStateActive = configuration.uiConfig?.globalUiConfig?.rejectAllFirstLayerVisibility ?: true
            homeScreen.halfStateOnStart = configuration.uiConfig?.globalUiConfig?.rejectAllSecondLayerVisibility ?: true
            homeScreen.transitionsEnabled = configuration.uiConfig?.globalUiConfig?.backToNoticeVisibility ?: true
            // Only an explicit false disables back navigation, and null or true leaves the current
            // value unchanged.
            if (configuration.displayNotice == false)
                homeScreen.backNavigationAllowed = false
            // Without refreshNeeded the values are stored, but the screen is not reapplied here.
            if (refreshNeeded.element)
                homeScreen.applyVariables()
        } else {
            q_2.logWarning(this, "Get configuration error: $error")
        }
    }
}
