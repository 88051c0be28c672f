/*
 * Loads consent-management settings from a JSON file path or a byte array, fills missing top-level
 * settings from a built-in default JSON, and rejects data that cannot be read or that fails
 * validation. Each public constructor first builds an empty instance through the private primary
 * constructor. It then decodes the input into a second, temporary instance, fills that instance's
 * null fields from the defaults, checks it with isValid, and copies its fields onto the instance
 * being built. Read failures, non-object JSON and failed validation reach the caller as
 * IllegalArgumentException. The default JSON and its two helpers sit in the companion, shared by
 * every instance. Value-based equals, hashCode and toString use the Apache Commons Lang builders.
 */
package com.selmemex.mobilesdk.model.configuration

import privacy.consent.ConsentConfig
import kotlin.reflect.q_2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder
import org.apache.commons.lang3.builder.ToStringBuilder
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.io.IOException

@Serializable
public class Configuration private constructor(
    @SerialName("cmpId")
    public var cmpId: Int? = null,
    @SerialName("appId")
    public var appId: String? = null,
    @SerialName("cmpVersion")
    public var cmpVersion: Int? = null,
    @SerialName("configVersion")
    public var configurationVersion: Int? = null,
    @SerialName("logging")
    public var logging: Boolean? = null,
    @SerialName("suppressUI")
    public var suppressUserInterface: Boolean? = null,
    @SerialName("displayNotice")
    public var displayNotice: Boolean? = null,
    @SerialName("defaultLocale")
    public var defaultLocale: String? = null,
    @SerialName("useNonStandardStacks")
    public var useNonStandardStacks: Boolean? = null,
    @SerialName("redisplayAfter")
    public var redisplayAfter: Delay? = null,
    @SerialName("consentDataConfig")
    public var consentDataConfig: ConsentDataConfiguration? = null,
    @SerialName("geoTargeting")
    public var geoTargeting: GeoTargeting? = null,
    @SerialName("supportedLocales")
    public var supportedLocales: Set<String>? = null,
    @SerialName("topics")
    public var topics: Topics? = null,
    @SerialName("localization")
    public var localization: Localization? = null,
    @SerialName("uiConfig")
    public var uiConfig: UiConfigTypes? = null,
    @SerialName("disclosure")
    public var disclosure: Disclosure? = null,
    @SerialName("libraryVersion")
    public var libraryVersion: Int? = null,
    @SerialName("noticeConfig")
    public var noticeConfig: NoticeConfig? = null,
    @SerialName("preferenceLink")
    public var preferenceLink: PreferenceLink? = null,
    @SerialName("automaticallyDisplayConsentWall")
    public var automaticallyDisplayConsentWall: Boolean? = null,
    ) {

    // Helpers used by createConfiguration during construction; they take the configuration to work
    // on as a parameter and hold no state of their own.
    public companion object {
        /**
         * Returns false only for a null argument or when a present consentDataConfig reports
         * itself invalid; the rules for that check live in ConsentDataConfiguration.isValid.
         */
        public fun isValid(configuration: Configuration?): Boolean {
            // A null configuration is never valid.
            configuration ?: return false
            val consentDataConfig = configuration.consentDataConfig
            // Example: with consentDataConfig null the safe call yields null and the elvis turns
            // it into true, so a configuration without that block passes.
            return consentDataConfig?.isValid() ?: true
        }

        /**
         * Replaces each listed property that is still null with the value decoded from
         * defaultConfigurationJson and leaves every other property untouched, so an explicit
         * false, zero or empty string from the input is kept. Example: input with logging absent
         * and appId "abc" ends with logging false from the defaults and appId still "abc".
         * libraryVersion is not among the properties handled here, so it keeps whatever the input
         * supplied.
         */
        public fun setDefaultValues(configuration: Configuration) {
            // The defaults are decoded again on every call, so the nested objects assigned below
            // are new for each configuration and not shared between them. ignoreUnknownKeys is
            // required because the default JSON carries keys with no matching property, such as
            // minConfigVersion, publisherCountry and externalLinks, which would otherwise make
            // decoding throw.
            val defaultConfig = Json { ignoreUnknownKeys = true }.decodeFromString<Configuration>(defaultConfigurationJson)
            configuration.cmpId = configuration.cmpId ?: defaultConfig.cmpId
            configuration.appId = configuration.appId ?: defaultConfig.appId
            configuration.cmpVersion = configuration.cmpVersion ?: defaultConfig.cmpVersion
            configuration.configurationVersion = configuration.configurationVersion ?: defaultConfig.configurationVersion
            configuration.logging = configuration.logging ?: defaultConfig.logging
            configuration.suppressUserInterface = configuration.suppressUserInterface ?: defaultConfig.suppressUserInterface
            configuration.displayNotice = configuration.displayNotice ?: defaultConfig.displayNotice
            configuration.defaultLocale = configuration.defaultLocale ?: defaultConfig.defaultLocale
            configuration.useNonStandardStacks = configuration.useNonStandardStacks ?: defaultConfig.useNonStandardStacks
            configuration.redisplayAfter = configuration.redisplayAfter ?: defaultConfig.redisplayAfter
            // This runs before createConfiguration calls isValid, so an input without
            // consentDataConfig is validated against the block taken from the default JSON.
            configuration.consentDataConfig = configuration.consentDataConfig ?: defaultConfig.consentDataConfig
            configuration.geoTargeting = configuration.geoTargeting ?: defaultConfig.geoTargeting
            // Only a null set is replaced; an empty set supplied by the input stays empty rather
            // than gaining the default "en".
            configuration.supportedLocales = configuration.supportedLocales ?: defaultConfig.supportedLocales
            configuration.topics = configuration.topics ?: defaultConfig.topics
            configuration.localization = configuration.localization ?: defaultConfig.localization
            // Nested objects are taken whole rather than merged, so an input uiConfig that has
            // only darkMode gets no normalMode from the defaults.
            configuration.uiConfig = configuration.uiConfig ?: defaultConfig.uiConfig
            configuration.disclosure = configuration.disclosure ?: defaultConfig.disclosure
            configuration.noticeConfig = configuration.noticeConfig ?: defaultConfig.noticeConfig
            configuration.preferenceLink = configuration.preferenceLink ?: defaultConfig.preferenceLink
            configuration.automaticallyDisplayConsentWall = configuration.automaticallyDisplayConsentWall ?: defaultConfig.automaticallyDisplayConsentWall
        }

        /**
         * Compile-time constant holding the complete fallback settings as a raw string. Raw
         * strings do not process escapes, so each \n inside the topic text reaches the JSON parser
         * as backslash-n and decodes to a newline. A dollar sign added to this text would start a
         * Kotlin string template.
         */
        public const val defaultConfigurationJson = """{
  "cmpId": 3,
  "appId": "",
  "cmpVersion": 0,
  "configVersion": 0,
  "automaticallyDisplayConsentWall": true,
  "minConfigVersion": 1,
  "logging": false,
  "suppressUI": false,
  "publisherCountry": "",
  "purposeOneTreatment": false,
  "useNonStandardStacks": false,
  "displayNotice": true,
  "redisplayAfter": {
    "accept": 31536000,
    "reject": 31536000,
    "vendorChange": 2592000,
    "configChange": 2592000
  },
  "consentDataConfig": {
    "vendors": [],
    "lockedPurposesPerVendor": [],
    "handleLegIntOnAcceptAndDenyAll": false,
    "purposeOneTreatment": false,
    "publisherCC": "",
    "publisher": {
      "enabled": false,
      "purposes": [],
      "legIntPurposes": [],
      "lockedPurposes": [],
      "specialPurposes": [],
      "features": [],
      "name": "Publisher / Brand",
      "policyUrl": "https://publisher.com/policy"
    }
  },
  "geoTargeting": {
    "allCountries": false,
    "countries": [
      "AT",
      "BE",
      "BG",
      "HR",
      "CY",
      "CZ",
      "DK",
      "EE",
      "FI",
      "FR",
      "DE",
      "GR",
      "HU",
      "IE",
      "IT",
      "LT",
      "LV",
      "LU",
      "MT",
      "NL",
      "PL",
      "PT",
      "RO",
      "SK",
      "SI",
      "ES",
      "SE",
      "GB"
    ],
    "includeSelection": true
  },
  "supportedLocales": [
    "en"
  ],
  "defaultLocale": "en",
  "topics": {
    "en": [
      {
        "title": "Why Do You Need My Consent?",
        "text": "<p>This site and its partners store and access personal data based on unique identifiers such as cookies. The EU General Data Protection Regulation calls for freely-given consent prior to processing any personal data. As such, to provide the best experience for you on our properties, we ask for your consent to allow us and our partners to process your data. \n\nBy accepting or rejecting consent, you give your express consent with regards to data processing on this site. You agree to share your personal data with us and our partners on this site. If you do not consent to or withdraw consent from data processing by us and our partners, this may adversely affect site functions and your experience.\n\nTo see the list of vendors processing your data, click on the “Our Partners” link below.\n</p>",
        "tip": "",
        "icon": "how-is-my-data-used",
        "expanded": false,
        "showOnNotice": false,
        "displayPurposes": false
      }
    ]
  },
  "localization": {
    "en": {
      "accept": "Accept",
      "acceptAll": "Accept All",
      "acceptAllDescription": "By accepting all, you will allow all purposes we and third-parties request.",
      "accessibilityAccept": "Accept all vendors and purposes.",
      "accessibilityBack": "Go back to the previous page.",
      "accessibilityBooleanConsent": "Controls to enable or disable consent.",
      "accessibilityBooleanLI": "Controls to enable or disable legitimate interest.",
      "accessibilityClose": "Close the Privacy Manager window.",
      "accessibilityCustomize": "Customize your consent preferences.",
      "accessibilityDeviceStorageDisclosure": "View the vendor's additional storage and access information.",
      "accessibilityDisclosurePurpose": "View the list of purposes.",
      "accessibilityFeatureInfo": "Read more detailed information about this feature.",
      "accessibilityFeatureVendors": "View the vendors that use this feature.",
      "accessibilityInformationModule": "Go to the Privacy Information page.",
      "accessibilityLanguage": "Language selector.",
      "accessibilityPrivacyPolicy": "View the vendor’s privacy policy.",
      "accessibilityPurposeInfo": "Read more detailed information about this purpose.",
      "accessibilityPurposeList": "View the list of purposes and features.",
      "accessibilityPurposesConsent": "View the purposes for which the vendor request consent.",
      "accessibilityPurposesLI": "View the purposes for which the vendor claims legitimate interest.",
      "accessibilityReject": "Reject all vendors and purposes.",
      "accessibilitySave": "Save your consent preferences and exit.",
      "accessibilityStackInfo": "Read more detailed information about this functionality.",
      "accessibilityToggle": "Go to the Privacy Manager window.",
      "accessibilityTopic": "Read more on this topic.",
      "accessibilityVendorFeatures": "View the features that are used by the vendor.",
      "accessibilityVendorList": "View the list of vendors.",
      "accessibilityVendors": "View the vendors that request consent and claim legitimate interest.",
      "accessibilityVendorsConsent": "View the vendors that request consent.",
      "accessibilityVendorsLI": "View the vendors that claim legitimate interest.",
      "accessibilityWindow": "Privacy Manager window.",
      "alwaysOn": "Always On",
      "auditIdExplanation": "The Audit ID is a random unique number that is generated for you when you visit this website. The Audit ID is only logged and stored after you save your consent preferences. The purpose of the Audit ID is to keep a record of your preference history on which cookies you accepted and when. The information kept in relation to your Audit ID includes: timestamp, version of vendor list, and a list of vendors that are allowed to process your data.",
      "auditIdTitle": "Audit ID",
      "backButtonDialogBody": "Before continuing you need to make a choice concerning your privacy settings.",
      "backButtonDialogButton": "Ok",
      "backButtonDialogTitle": "Save Your Preferences",
      "backToNotice": "Back",
      "cancel": "Cancel",
      "close": "Close",
      "consent": "Consent",
      "cookieMaxAgeSeconds": "The maximum storage duration is",
      "copyToClipboard": "Copy to Clipboard",
      "customResurfacingElaboration": "",
      "deny": "Reject",
      "denyAll": "Reject All",
      "denyAllDescription": "Be aware that by clicking “Reject” not all features of this app may operate properly.",
      "deviceStorageDisclosure": "Device Storage Disclosure",
      "disclosureIntro": "We use your data for:",
      "domain": "Host",
      "exitButtonBoxDescription": "By pressing OK you are confirming your privacy preferences. It’s possible to change your settings at any time.",
      "exitButtonBoxTitle": "Save Your Preferences",
      "featureDetailsDescription": "Features support purposes and improve our ability to deliver services to you. See below to learn more about this feature and who is using it to process your data.",
      "featureDetailsProcessingDataFor": "Vendors Using This Feature",
      "featureDetailsTitle": "Your Choice. Your Experience.",
      "features": "Features",
      "giveConsentToAll": "Give Consent to All",
      "iabExplanation": "Consent is stored and processed in compliance with the IAB Transparency and Consent Framework policy.",
      "identifier": "Identifier Name",
      "introDescription": "To provide the best experiences, we and our partners use technologies like cookies to store and/or access device information. Consenting to these technologies will allow us and our partners to process personal data such as browsing behaviour or unique IDs on this site.",
      "introTitle": "Your Choice. Your Experience.",
      "legitimateInterest": "Legitimate Interest",
      "legitimateInterestNote": "For some purposes, your personal data may be processed on the legal ground of legitimate interest, you can exercise your right to object to companies processing personal data based on legitimate interest.",
      "manageSettings": "Manage Settings",
      "manageVendors": "Our Partners",
      "maxAgeSeconds": "Maximum Storage Duration",
      "moreInfo": "More Info",
      "myAuditId": "My Audit ID",
      "off": "Off",
      "ok": "Ok",
      "on": "On",
      "privacyInformation": "Information",
      "privacyInformationDescription": "Dig deeper and learn more about why we need your consent, why and how we use your data, where your consent is used, how to update your preferences, and more.",
      "privacyInformationSubtitle": "Learn About Privacy",
      "privacyManager": "Privacy Manager",
      "publisherDetailsDescription": "See below to learn more about which purposes we are requesting consent and/or claiming legitimate interest to process your data for.",
      "publisherDetailsIntroText": "See below to customise your data processing preferences and learn which purposes this vendor is requesting consent and/or which purposes they are claiming legitimate interest for.",
      "publisherDetailsTitle": "Your Choice. Your Experience.",
      "purposeDetailsClaimingLegitimateInterestFor": "Vendors Claiming Legitimate Interest",
      "purposeDetailsRequiringConsentFor": "Vendors Requesting Consent",
      "purposes": "Purposes",
      "purposesDetailsDescription": "See below to learn more about this purpose and who is requesting consent and/or claiming legitimate interest to process your data for this purpose.",
      "purposesDetailsTitle": "Your Choice. Your Experience.",
      "purposesTabDescription": "We and selected companies may access and use your data for the purposes below. Click into any purpose to customise your preferences and to learn who is requesting consent and/or claiming legitimate interest to process your data for that purpose.",
      "purposesTitle": "Your Choice. Your Experience.",
      "reset": "Reset",
      "resetAuditIdDialogBody": "Resetting your Audit ID will make it impossible for the website owner to verify your consent history prior to the reset.",
      "resetAuditIdDialogTitle": "Reset Audit ID?",
      "resetMyAuditId": "Reset My Audit ID",
      "resurfacingElaborationMenu": "You can update your choices at any time by going to the settings menu.",
      "resurfacingElaborationNoToggle": "You can change your settings at any time by visiting our privacy policy.",
      "resurfacingElaborationToggle": "You can update your choices at any time by clicking on the Privacy icon in the bottom of the screen.",
      "revokeConsentToAll": "Revoke Consent to All",
      "saveAndExit": "Save and Exit",
      "specialFeaturesDetailsDescription": "Features support purposes and improve our ability to deliver services to you. See below to customise your preferences with regard to this feature and/or learn more about this feature and who is using it to process your data. Features may still be used to ensure security, prevent fraud, and debug regardless of your choice.",
      "specialFeaturesDetailsTitle": "Your Choice. Your Experience.",
      "specialPurposeDetailsDescription": "This purpose is necessary for the service to function properly and therefore cannot be rejected nor turned off. The data for this purpose can only be used for the specified data processing operations.",
      "specialPurposeDetailsTitle": "Your Choice. Your Experience.",
      "thirdPartyVendors": "Our Partners",
      "tip": "TIP!",
      "type": "Storage Type",
      "usesCookieAccessTrue": "This vendor utilizes cookies and other methods of storage (e.g. local storage) or accessing information on your device.",
      "usesNonCookieAccessFalse": "This vendor utilizes cookies as a means of storage or accessing information on your device.",
      "usesNonCookieAccessTrue": "This vendor utilizes other methods of storage (e.g. local storage) or accessing information on your device.",
      "vendorDetailsClaimingLegitimateInterestFor": "Claiming Legitimate Interest To",
      "vendorDetailsRequiringConsentFor": "Requesting Consent To",
      "vendorDetailsSupportingFeature": "Feature(s) in Use",
      "vendors": "Vendors",
      "vendorsDetailsDescription": "See below to customise your data processing preferences and learn which purposes this vendor is requesting consent and/or which purposes they are claiming legitimate interest for.",
      "vendorsDetailsTitle": "Your Choice. Your Experience.",
      "vendorsTabDescription": "These are the vendors who process your data. Click into any vendor to customise your data processing preferences and learn which purposes they are requesting consent and/or which purposes they are claiming legitimate interest for.",
      "vendorsTitle": "Your Choice. Your Experience.",
      "vendorsUsingThisPurpose": "Vendors Using This Purpose",
      "viewPrivacyPolicy": "View Privacy Policy",
      "purposesTabNote": "Please note that when all purposes are disallowed, some site functionality may be affected.",
      "privacyManagerToggle": "Manage Privacy Settings",
      "imprint": "Imprint",
      "privacyPolicy": "Privacy Policy",
      "accessibilityPolicy": "View the organisation's privacy policy page.",
      "accessibilityImprint": "View the organisation's contact information page.",
      "deviceStorageDisclosureNote": "No device storage and access information provided by the vendor.",
      "vendorTooltip": "This vendor may process your personal data based on legitimate interest. Click on the vendor for more information or to object to this processing.",
      "purposeTooltip": "Some vendors may process your personal data based on legitimate interest for this purpose. Click on the purpose for more information or to object to this processing.",
      "stackStatusAccept": "Accepted All",
      "stackStatusReject": "Rejected All",
      "stackStatusPartial": "Partial",
      "stackStatus": "Consent:",
      "searchVendor": "Search vendors"
    }
  },
  "uiConfig": {
    "globalUiConfig": {
      "acceptBtnVisibility": true,
      "acceptAllDialogEnabled": true,
      "saveAndExitDialogEnabled": true,
      "saveAndExitEnabled": true,
      "denyBtnVisibility": true,
      "denyAllDialogEnabled": true,
      "denyAllAction": 0,
      "denyRestrictions": 0,
      "headerShowCloseBtn": false,
      "headerShowLogo": true,
      "closeDialogEnabledOnNotice": true,
      "closeDialogEnabledOnManager": true,
      "titleAlignment": "center",
      "rejectAllFirstLayerVisibility": true,
      "rejectAllSecondLayerVisibility": true,
      "backToNoticeVisibility": false,
      "androidCustomFont": {
        "useCustomFont": false,
        "regularFontName": "",
        "semiBoldFontName": "",
        "boldFontName": ""
      },
      "iOSCustomFont": {
        "useCustomFont": false,
        "regularFontName": "",
        "semiBoldFontName": "",
        "boldFontName": ""
      }
    },
    "darkMode": {
      "backgroundColor": "#000000",
      "headerColor": "#4a4949",
      "tabTitleFontColor": "#73c06b",
      "paragraphFontColor": "#ffffff",
      "accentFontColor": "#ff8b00",
      "navigationLinkFontColor": "#ff8b00",
      "secondaryBackgroundColor": "#212121",
      "acceptBtn": {
        "bgColor": "#f68d2e",
        "strokeColor": "#f68d2e",
        "textColor": "#ffffff",
        "borderShape": "rounded",
        "showShadow": false
      },
      "saveAndExitBtn": {
        "bgColor": "#00FFFFFF",
        "strokeColor": "#f68d2e",
        "textColor": "#f68d2e",
        "borderShape": "rounded",
        "showShadow": false
      },
      "denyBtn": {
        "bgColor": "#00FFFFFF",
        "strokeColor": "#C1C1C1",
        "textColor": "#C1C1C1",
        "borderShape": "rounded",
        "showShadow": false
      },
      "manageSettingsBtn": {
        "bgColor": "#00FFFFFF",
        "strokeColor": "#f68d2e",
        "textColor": "#f68d2e",
        "borderShape": "rounded",
        "showShadow": false
      },
      "headerLogoUrl": "https://assets.example/pm-logo-light.png"
    },
    "normalMode": {
      "backgroundColor": "#ffffff",
      "headerColor": "#4a4949",
      "tabTitleFontColor": "#73c06b",
      "paragraphFontColor": "#48484A",
      "accentFontColor": "#48484A",
      "navigationLinkFontColor": "#48484A",
      "secondaryBackgroundColor": "#f5f5f5",
      "acceptBtn": {
        "bgColor": "#48484A",
        "strokeColor": "#48484A",
        "textColor": "#ffffff",
        "borderShape": "rounded",
        "showShadow": false
      },
      "saveAndExitBtn": {
        "bgColor": "#00FFFFFF",
        "strokeColor": "#48484A",
        "textColor": "#48484A",
        "borderShape": "rounded",
        "showShadow": false
      },
      "denyBtn": {
        "bgColor": "#00FFFFFF",
        "strokeColor": "#48484A",
        "textColor": "#48484A",
        "borderShape": "rounded",
        "showShadow": false
      },
      "manageSettingsBtn": {
        "bgColor": "#00FFFFFF",
        "strokeColor": "#48484A",
        "textColor": "#48484A",
        "borderShape": "rounded",
        "showShadow": false
      },
      "headerLogoUrl": "https://assets.example/pm-logo-light.png"
    }
  },
  "noticeConfig": {
    "resurfacingElaboration": "noToggle"
  },
  "disclosure": {
    "hide": false,
    "hideCustomPurposes": true,
    "stacks": [
      1,
      42
    ],
    "stacksAndPurposesOrder": [],
    "customStacks": {}
  },
  "externalLinks": {
    "privacyPolicy": {
      "showLink": false,
      "url": ""
    },
    "imprint": {
      "showLink": false,
      "url": ""
    }
  },
  "preferenceLink": {
    "enabled": false,
    "apiKey": "",
    "identifier": "",
    "identifyingField": "",
    "consentTriggerVersion": 1,
    "timeoutValue": 5,
    "timeoutOption": "minutes"
  }
}
"""
    }

    // Treats url as a file-system path, because getFromUrl opens it with File; an unreadable path
    // yields null data, which createConfiguration then rejects.
    constructor(
        url: String
    ): this() {
        // Parse configuration
        val data = this.getFromUrl(url)
        // this() has already set every property to null, and nothing reads them before
        // createConfiguration assigns them at its end.
        createConfiguration(data)
    }

    // Follows the same path as the url constructor without the file read; the signature accepts
    // null, but a null array always ends in IllegalArgumentException from parseFile.
    constructor(
        data: ByteArray?
    ): this() {
        // Parse configuration
        createConfiguration(data)
    }

    // The steps run in a fixed order: parse, fill defaults, validate, copy. Working on a separate
    // decoded instance keeps this object's properties null until isValid has passed, and
    // setConfiguration is reached only when it returns true.
    private fun createConfiguration(data: ByteArray?) {
        // Throws IllegalArgumentException for null data or for text that is not a JSON object.
        val configuration = this.parseFile(data)
        // Check for null and invalid values
        setDefaultValues(configuration)

        // isValid cannot receive null here, so the result depends only on consentDataConfig, which
        // after the defaults step is either the input's own block or the default one.
        if (isValid(configuration).not()) {
            q_2.logWarning(this, "Invalid configuration data provided. Default configuration will be used.")
            // Throw error - invalid parameters set
            throw IllegalArgumentException("Invalid configuration data error. Please provide valid configuration data.")
        }

        // Copies the checked values onto this instance; this is the only place the constructors
        // set the instance's own properties.
        this.setConfiguration(configuration)
    }

    /**
     * Accepts an url to file stored on device that will be parsed to Configuration struct.
     *
     */
    private fun getFromUrl(url: String): ByteArray? {
        // The buffer is sized by available(), which a FileInputStream over a regular file reports
        // as the remaining byte count. An empty file therefore gives a zero-length array, which
        // later fails the JSON-object check in parseFile.
        val data: ByteArray
        try {
            // Creating a File does not check that it exists; a missing path fails in the
            // FileInputStream constructor with FileNotFoundException, an IOException, and is
            // handled by the first catch.
            val file = File(url)
            val fileInputStream = FileInputStream(file)
            data = ByteArray(fileInputStream.available())
            fileInputStream.read(data)
            fileInputStream.close()
        } catch (e: IOException) {
            q_2.logWarning(this, "Loading fallback configuration file from assets failed.")
            // Returning null instead of throwing hands the failure to parseFile, which turns it
            // into IllegalArgumentException.
            return null
        } catch (e: JSONException) {
            q_2.logWarning(this, "Fallback configuration file is not a valid JSON.")
            return null
        } catch (e: Exception) {
            q_2.logWarning(this, "Loading configuration failed.")
            // Any other exception, for example a SecurityException on a denied read, also
            // collapses to null.
            return null
        }
        q_2.logInfo(this, "Prepared fallback configuration.")
        // The bytes are returned as read; whether they form valid JSON is left to parseFile.
        return data
    }

    /**
     * Parses provided fallback configuration data
     */
    private fun parseFile(data: ByteArray?): Configuration {
        // A null array, which getFromUrl returns on any read failure, stops parsing here with
        // IllegalArgumentException.
        val json = if (data == null) {
            // Throw error Cannot Read data
            q_2.logWarning(this, "Reading data error. Please provide valid fallback configuration url.")
            throw IllegalArgumentException("Reading data error. Please provide valid fallback configuration url.")
        } else {
            // The text is decoded with the charset held in ConsentConfig.utf8Charset;
            // String(ByteArray, Charset) replaces malformed byte sequences rather than rejecting
            // them.
            String(data, ConsentConfig.utf8Charset)
        }

        // Check if provided string can be treated as JSON object
        try {
            // The JSONObject is built only as a check and is discarded; org.json throws
            // JSONException unless the text starts as a JSON object, so input such as [] or plain
            // text is rejected here with a clear message. Passing this check does not guarantee
            // decoding: values of the wrong type are caught only by Json.decodeFromString below,
            // and its exception is not wrapped.
            JSONObject(json)
        } catch (e: JSONException) {
            // Throw error Invalid JSON
            q_2.logWarning(this, "Reading configuration json error. Please provide valid fallback configuration url.")
            throw IllegalArgumentException("Reading configuration json error. Please provide valid fallback configuration url.")
        } catch (e: Exception) {
            // Throw error Invalid JSON
            q_2.logWarning(this, "Reading configuration unknown error occurred.")
            // Any other exception raised while building the JSONObject maps to the same
            // IllegalArgumentException message as malformed JSON.
            throw IllegalArgumentException("Reading configuration json error. Please provide valid fallback configuration url.")
        }

        // Configuration data and json are in valid state, parsing continues
        return Json { ignoreUnknownKeys = true }.decodeFromString(json)
    }

    /**
     * Sets the configuration's properties to the provided one
     */
    private fun setConfiguration(configuration: Configuration) {
        // Assigns property references from the decoded instance, so nested objects and the locale
        // set are shared with the source rather than copied; createConfiguration keeps no other
        // reference to the source afterwards.
        cmpId = configuration.cmpId
        appId = configuration.appId
        cmpVersion = configuration.cmpVersion
        configurationVersion = configuration.configurationVersion
        logging = configuration.logging
        suppressUserInterface = configuration.suppressUserInterface
        displayNotice = configuration.displayNotice
        defaultLocale = configuration.defaultLocale
        useNonStandardStacks = configuration.useNonStandardStacks
        redisplayAfter = configuration.redisplayAfter
        consentDataConfig = configuration.consentDataConfig
        geoTargeting = configuration.geoTargeting
        supportedLocales = configuration.supportedLocales

        topics = configuration.topics
        localization = configuration.localization
        uiConfig = configuration.uiConfig
        useNonStandardStacks = configuration.useNonStandardStacks
        // libraryVersion arrives as decoded from the input, since setDefaultValues does not fill
        // it.
        libraryVersion = configuration.libraryVersion
        disclosure = configuration.disclosure
        noticeConfig = configuration.noticeConfig
        preferenceLink = configuration.preferenceLink
        automaticallyDisplayConsentWall = configuration.automaticallyDisplayConsentWall
    }

    /**
     * Overrides Object's [equals] method.
     */
    override fun equals(other: Any?): Boolean {
        // The identity check skips the field-by-field comparison when both references point to the
        // same object.
        if (other === this) {
            return true
        }
        // The is check also rejects null, so equals(null) returns false.
        if (other !is Configuration) {
            return false
        }
        // EqualsBuilder compares each pair with equals and treats two nulls as equal, so a
        // property absent on both sides does not make the objects differ. Nested types such as
        // Topics or UiConfigTypes are compared with their own equals, so two configurations parsed
        // from the same bytes are equal only if those methods compare by value.
        return EqualsBuilder().apply {
            append(cmpId, other.cmpId)
            append(appId, other.appId)
            append(cmpVersion, other.cmpVersion)
            append(configurationVersion, other.configurationVersion)
            append(logging, other.logging)
            append(suppressUserInterface, other.suppressUserInterface)
            append(displayNotice, other.displayNotice)
            append(defaultLocale, other.defaultLocale)
            append(useNonStandardStacks, other.useNonStandardStacks)
            append(redisplayAfter, other.redisplayAfter)
            append(consentDataConfig, other.consentDataConfig)
            append(geoTargeting, other.geoTargeting)
            // Set equality ignores order, so a set holding en and de equals one holding de and en.
            append(supportedLocales, other.supportedLocales)
            append(topics, other.topics)
            append(localization, other.localization)
            append(uiConfig, other.uiConfig)
            append(libraryVersion, other.libraryVersion)
            append(disclosure, other.disclosure)
            append(uiConfig, other.uiConfig)
            append(noticeConfig, other.noticeConfig)
            append(preferenceLink, other.preferenceLink)
            append(automaticallyDisplayConsentWall, other.automaticallyDisplayConsentWall)
        }.isEquals
    }

    /**
     * Overrides Object's [hashCode] method.
     */
    override fun hashCode(): Int {
        // HashCodeBuilder starts from 17 and, for each append, multiplies the running total by 37
        // before adding the value's hash, with null adding 0, so the order of the appends changes
        // the result. Example: with every property null the result is 17 multiplied by 37
        // twenty-one times, in Int arithmetic that wraps on overflow.
        return HashCodeBuilder().apply {
            // The appends cover the same properties that equals compares, so equal objects get
            // equal hash codes as long as each nested type keeps its own equals and hashCode
            // consistent.
            append(cmpId)
            append(appId)
            append(cmpVersion)
            append(configurationVersion)
            append(logging)
            append(suppressUserInterface)
            append(displayNotice)
            append(defaultLocale)
            append(useNonStandardStacks)
            append(redisplayAfter)
            append(consentDataConfig)
            append(geoTargeting)
            append(supportedLocales)
            append(topics)
            append(localization)
            append(uiConfig)
            append(libraryVersion)
            append(disclosure)
            append(noticeConfig)
            append(preferenceLink)
            append(automaticallyDisplayConsentWall)
        }.toHashCode()
    }

    /**
     * Overrides Object's [toString] method.
     */
    override fun toString(): String {
        // ToStringBuilder with a null style uses the library's default style, giving output of the
        // form Configuration@hash[cmpID=3,appId=,...]. Each label is the literal string passed as
        // the first argument, and each nested object is rendered by its own toString, so the full
        // localization map can make the result very long.
        return ToStringBuilder(this, null).apply {
            append("cmpID", cmpId)
            append("appId", appId)
            append("cmpVersion", cmpVersion)
            append("configurationVersion", configurationVersion)
            append("logging", logging)
            append("suppressUserInterface", suppressUserInterface)
            append("displayNotice", displayNotice)
            append("defaultLocale", defaultLocale)
            append("useNonStandardStacks", useNonStandardStacks)
            append("redisplayAfter", redisplayAfter)
            append("consentDataConfig", consentDataConfig)
            append("geoTargeting", geoTargeting)
            append("supportedLocales", supportedLocales)
            append("topics", topics)
            append("localization", localization)
            append("uiConfig", uiConfig)
            append("librayVersion", libraryVersion)
            append("disclosure", disclosure)
            append("noticeConfig", noticeConfig)
            append("preferenceLink", preferenceLink)
            append("automaticallyDisplayConsentWall", automaticallyDisplayConsentWall)
        }.toString()
    }

}
